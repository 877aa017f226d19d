/*
 * Builds the main window content: an InfoPanel on the left, a chart label in the centre, and a
 * File menu whose Open item loads a measurement file. The opened AquaM300Messung is kept in
 * messung and handed to the InfoPanel, which calls back through MeasureSelectedInterface. A
 * selection looks up the measurement by type and row and shows its name and date in the label. A
 * rename finds the measurement by type and number, sets its name and asks the InfoPanel to update.
 * Until a file is opened, messung is null and both callbacks skip the lookup.
 */
package View;

import Model.AquaM300Messung;
import Model.Language.LocationTransform;
import Model.MeasureSelectedInterface;
import Model.Messung;
import Model.Properties.ProgramProperties;

import View.InfoPanel.InfoPanel;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.util.Vector;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Main panel: the InfoPanel with the measurement lists and a chart panel that shows the selected
 * measurement. Type codes: 0 = H2, 1 = Geo, 2 = DM.
 */
public class MainPanel extends JPanel implements MeasureSelectedInterface {

    /** Set by ProgramProperties from the company name; InfoPanel builds its tabs from it. */
    public static int SOFTWARE_VERSION;

    private JFrame owner;
    private InfoPanel infoPanel;
    private JPanel chartPanel;
    private JLabel chartLabel;
    private JMenuBar menueBar;

    /** Die aktuell geöffnete Messung */
    private AquaM300Messung messung;

    public MainPanel(JFrame owner) {
        super(new BorderLayout());
        this.owner = owner;
        // The chart panel comes first, since the InfoPanel clears it while it is built.
        this.add(getChartPanel(), BorderLayout.CENTER);
        this.add(getInfoPanel(), BorderLayout.WEST);
    }

    private InfoPanel getInfoPanel() {
        if (infoPanel == null)
            infoPanel = new InfoPanel(this, owner);
        return infoPanel;
    }

    private JPanel getChartPanel() {
        if (chartPanel == null) {
            chartPanel = new JPanel(new BorderLayout());
            chartPanel.add(getChartLabel(), BorderLayout.CENTER);
        }
        return chartPanel;
    }

    private JLabel getChartLabel() {
        if (chartLabel == null)
            chartLabel = new JLabel("", SwingConstants.CENTER);
        return chartLabel;
    }

    public JMenuBar getMenueBar() {
        if (menueBar == null) {
            menueBar = new JMenuBar();
            // The menu texts come from LocationTransform, so an unknown key shows the key itself.
            JMenu menu = new JMenu(LocationTransform.getInstance().getLangKey("MenuMainPanelFile"));
            JMenuItem open = new JMenuItem(LocationTransform.getInstance().getLangKey("MenuMainPanelFileOpen"));
            open.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    openFile();
                }
            });
            menu.add(open);
            menueBar.add(menu);
        }
        return menueBar;
    }

    /**
     * Lets the user choose a measurement file and shows its measurements. A file that cannot be
     * read changes nothing and is logged.
     */
    private void openFile() {
        JFileChooser chooser = new JFileChooser(ProgramProperties.getInstance().getWorkingDirectory());
        if (chooser.showOpenDialog(owner) == JFileChooser.APPROVE_OPTION) {
            try {
                // messung is replaced only when reading succeeds; on IOException the earlier set
                // and the shown lists stay as they were.
                messung = new AquaM300Messung(chooser.getSelectedFile());
                getInfoPanel().addMeasures(messung);
            } catch (IOException ex) {
                ProgramProperties.getInstance().loggException("MainPanel openFile Methode", ex);
            }
        }
    }

    /**
     * Any code other than 0 or 1 gives the DM list, so an unknown type is not rejected here.
     * messung must not be null.
     */
    private Vector<? extends Messung> getMessungen(int type) {
        if (type == 0)
            return messung.getH2_List();
        if (type == 1)
            return messung.getGeo_List();
        return messung.getDM_List();
    }

    @Override
    public void clearChartPanel() {
        getChartLabel().setText("");
    }

    @Override
    public void measureSelected(int type, int nr, String listName) {
        String date = "";
        // The rows of the lists follow the order of the opened set.
        if (messung != null)
            date = getMessungen(type).get(nr).getStringDate();
        getChartLabel().setText(listName + "   " + date);
    }

    @Override
    public void changeMeasurementNames(int type, int nr, String oldName, String newName) {
        if (messung != null) {
            // Matches by number, not by row; only the first match is renamed, and later
            // measurements with the same number keep their names.
            for (Messung m : getMessungen(type)) {
                if (m.getNr() == nr) {
                    m.setStringNr(newName);
                    break;
                }
            }
        }
        // Called even when no set is open, so the list side is updated in any case.
        getInfoPanel().updateScrollpane(type, newName);
        // The list entry is renamed after this call, so the lists are painted again afterwards.
        getInfoPanel().repaint();
    }
}
