/*
 * Callbacks from the measurement lists to their owner: clear the chart, show a selection given by
 * list row, and report a rename given by measurement number.
 */
package Model;

/**
 * Receives what the InfoPanel reports. Type codes: 0 = H2, 1 = Geo, 2 = DM.
 */
public interface MeasureSelectedInterface {

    void clearChartPanel();

    /**
     * @param nr die Zeile der Messung in ihrer Liste
     */
    void measureSelected(int type, int nr, String listName);

    /**
     * @param nr die Nummer der Messung
     */
    void changeMeasurementNames(int type, int nr, String oldName, String newName);
}
