/*
 * A measurement of type code 1; it adds nothing to Messung.
 */
package Model;

/**
 * Eine Geo Messung.
 */
public class GeoMessung extends Messung {

    public GeoMessung(int nr, String date) {
        super(nr, date);
    }
}
