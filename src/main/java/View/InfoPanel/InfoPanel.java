/*
 * Shows stored measurements in a tabbed side panel with one list per measurement type (0 = H2, 1 =
 * Geo, 2 = DM), lets the user pick or rename an entry, and reports those actions to a
 * MeasureSelectedInterface callback. The constructor builds the tab pane through lazy getters, and
 * MainPanel.SOFTWARE_VERSION decides which tabs exist. Fill methods then replace list contents,
 * and the two all-type fills also write per-type counts onto the tab labels. Selecting an entry
 * calls measureSelected. Switching tabs recolors the tabs, clears the chart through the callback
 * and drops every list selection. A right-click opens a one-entry popup whose rename action asks
 * for a new name and hands it to changeMeasurementNames. The numbers 0, 1 and 2 are shared by item
 * types, messArt, updateScrollpane and the callbacks.
 */
package View.InfoPanel;

import Model.AquaM300Messung;
import Model.DMMessung;
import Model.GeoMessung;
import Model.H2Messung;
import Model.Language.LocationTransform;
import Model.MeasureSelectedInterface;
import Model.MessListItem;
import Model.Properties.ProgramProperties;

import View.MainPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;
import java.util.logging.Level;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Acts as its own listener for list selections, tab changes and the rename menu item, and tells
 * the sources apart by comparing the event source with the stored list and item fields.
 */
public class InfoPanel extends JPanel implements ListSelectionListener, ChangeListener, ActionListener {
    public final static String ACTION_MEASURE_SELECTED = "infoMeasureSelectedAction";
    /**
     * Receives selection, chart-clearing and rename notices; it must be set before the tab pane is
     * built, because the initial tab coloring already calls clearChartPanel on it.
     */
    private MeasureSelectedInterface messungSelectedInterface;
    /**
     * Each list is created lazily and stays null when the current software version builds no tab
     * for its type, so code touching a list directly needs that tab to exist.
     */
    private JTabbedPane messListPanel = null;
    private JList messH2List = null;
    private JList messGeoList = null;
    private JList messDMList = null;

    /**
     * Background of the tab pane read before any tab is recolored; unselected tabs are set back to
     * this color.
     */
    private Color originalColor;
    private Color selectedTabColor;
    private Font listEntryFont;
    private MessListModel h2Messungen = null;
    private MessListModel geoMessungen = null;
    private MessListModel dmMessungen = null;
    /**
     * A single renderer instance is shared by all three lists.
     */
    private MessListRenderer listRenderer;

    /**
     * Per-type counts written into the tab labels by addAllMessList and addMeasures; the
     * single-list fill methods leave them unchanged.
     */
    private int anzH2Messungen;
    private int anzGEOMEssungen;
    private int anzDMMessungen;

    /**
     * Tab labels showing a count next to the type icon; a label is null when its tab was not
     * built, which is why every label update checks for null.
     */
    private JLabel h2TabLabel;
    private JLabel geoTabLabel;
    private JLabel dmTabLabel;

    private JPopupMenu menu;
    /**
     * Rename entry of the most recently built popup; actionPerformed acts only on events coming
     * from this exact instance.
     */
    private JMenuItem item;
    /**
     * Type of the list the popup was last opened on, using the same 0/1/2 numbering;
     * actionPerformed reads it to find the selected entry.
     */
    private int messArt;

    private JFrame owner;
    private JScrollPane scrollDM;
    private JScrollPane scrollH2;
    private JScrollPane scrollGEO;


    /**
     * Any exception while building is logged at SEVERE when a logger exists and otherwise dropped,
     * which can leave the panel partly built.
     */
    public InfoPanel(boolean isDoubleBuffered, MeasureSelectedInterface measureSelectedInterface, JFrame owner) {
        super(isDoubleBuffered);
        try {
            this.owner = owner;
            jbInit(measureSelectedInterface);
        } catch (Exception ex) {
            if (ProgramProperties.getInstance().getLogger() != null)
                ProgramProperties.getInstance().getLogger().log(Level.SEVERE, "InfoPanel InfoPanel Methode", ex);
        }
    }

    /**
     * Same as the other constructor but keeps the default JPanel buffering.
     */
    public InfoPanel(MeasureSelectedInterface measureSelectedInterface, JFrame owner) {
        try {
            this.owner = owner;
            jbInit(measureSelectedInterface);
        } catch (Exception ex) {
            if (ProgramProperties.getInstance().getLogger() != null)
                ProgramProperties.getInstance().getLogger().log(Level.SEVERE, "InfoPanel InfoPanel Methode", ex);
        }
    }

    /**
     * The order matters: callback first, then the font that the list getters read, then the tab
     * pane, whose construction colors the first tab and so calls the callback.
     */
    private void jbInit(MeasureSelectedInterface measureSelectedInterface) throws Exception {
        this.messungSelectedInterface = measureSelectedInterface;
        if (this.listEntryFont == null) {
            this.listEntryFont = new Font("SansSerif", Font.PLAIN, 12);
        }
        this.setLayout(new BorderLayout());
        this.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
        this.add(getMessListPanel(), BorderLayout.CENTER);
    }

    /**
     * Lazy getters return the same model instance on every call, so the JList built over it and
     * the fill methods always share one model.
     */
    private MessListModel getH2Messungen() {
        if (h2Messungen == null)
            h2Messungen = new MessListModel();
        return h2Messungen;
    }

    private MessListModel getGeoMessungen() {
        if (geoMessungen == null)
            geoMessungen = new MessListModel();
        return geoMessungen;
    }

    private MessListModel getDmMessungen() {
        if (dmMessungen == null)
            dmMessungen = new MessListModel();
        return dmMessungen;
    }

    /**
     * Created once and then reused by every list.
     */
    private MessListRenderer getRenderer() {
        if (listRenderer == null)
            listRenderer = new MessListRenderer();

        return listRenderer;
    }

    /**
     * Builds a fresh popup only when the given list is one of the three and has a selected row;
     * otherwise menu stays null and nothing is shown. For example, a right-click on the Geo list
     * with a row selected sets messArt to 1. A right-click on an empty selection shows no menu.
     */
    public void showMenu(MouseEvent evt, JList list) {
        menu = null;

        // measurement types: 0 = H2, 1 = Geo, 2 = DM
        if (list == messH2List && !messH2List.isSelectionEmpty()) {
            menu = new JPopupMenu();
            messArt = 0;
        }

        if (list == messDMList && !messDMList.isSelectionEmpty()) {
            menu = new JPopupMenu();
            messArt = 2;
        }

        if (list == messGeoList && !messGeoList.isSelectionEmpty()) {
            menu = new JPopupMenu();
            messArt = 1;
        }

        // The new item replaces the field, so actionPerformed only responds to the entry of this
        // latest popup; the menu opens at the mouse position in the list's coordinates.
        if (menu != null) {
            String menuEntry = LocationTransform.getInstance().getLangKey("MenuInfoPanelListNameRename");
            item = new JMenuItem(menuEntry);
            item.addActionListener(this);
            menu.add(item);
            menu.show(list, evt.getX(), evt.getY());
        }
    }

    /**
     * Built once; single selection mode means getSelectedIndex names at most one entry, which
     * valueChanged and the rename action rely on.
     */
    private JList getMessH2List() {
        if (messH2List == null) {
            messH2List = new JList(getH2Messungen());
            messH2List.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            messH2List.addListSelectionListener(this);
            messH2List.setSize(new Dimension(300, 300));
            messH2List.setFont(this.listEntryFont);
            messH2List.setCellRenderer(getRenderer());
            // The popup trigger is checked on press and on release, since platforms report it on
            // either.
            messH2List.addMouseListener(new MouseAdapter() {
                @Override
                public void mousePressed(MouseEvent evt) {
                    mouseReleased(evt);
                }

                @Override
                public void mouseReleased(MouseEvent evt) {
                    if (evt.isPopupTrigger()) {
                        showMenu(evt, messH2List);
                    }
                }
            });
        }
        return messH2List;
    }

    /**
     * Built the same way as the H2 list, including the popup check on both press and release.
     */
    private JList getMessGeoList() {
        if (messGeoList == null) {
            messGeoList = new JList(getGeoMessungen());
            messGeoList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            messGeoList.addListSelectionListener(this);
            messGeoList.setSize(new Dimension(300, 300));
            messGeoList.setFont(this.listEntryFont);
            messGeoList.setCellRenderer(getRenderer());

            messGeoList.addMouseListener(new MouseAdapter() {
                @Override
                public void mousePressed(MouseEvent evt) {
                    mouseReleased(evt);
                }

                @Override
                public void mouseReleased(MouseEvent evt) {
                    if (evt.isPopupTrigger()) {
                        showMenu(evt, messGeoList);
                    }
                }
            });
        }
        return messGeoList;
    }

    /**
     * Built the same way as the H2 list, including the popup check on both press and release.
     */
    private JList getMessDMList() {
        if (messDMList == null) {
            messDMList = new JList(getDmMessungen());
            messDMList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            messDMList.addListSelectionListener(this);
            messDMList.setSize(new Dimension(300, 300));
            messDMList.setFont(this.listEntryFont);
            messDMList.setCellRenderer(getRenderer());
            messDMList.addMouseListener(new MouseAdapter() {
                @Override
                public void mousePressed(MouseEvent evt) {
                    mouseReleased(evt);
                }

                @Override
                public void mouseReleased(MouseEvent evt) {
                    if (evt.isPopupTrigger()) {
                        showMenu(evt, messDMList);
                    }

                }
            });
        }
        return messDMList;
    }

    /**
     * Builds the pane once, with tabs on the right edge. Each tab gets an empty title and a custom
     * label component showing the count and icon.
     */
    private JTabbedPane getMessListPanel() {
        if (messListPanel == null) {
            messListPanel = new JTabbedPane(JTabbedPane.RIGHT);
            messListPanel.setEnabled(true);
            messListPanel.setFont(new Font("Dialog", Font.BOLD, 13));
            messListPanel.setPreferredSize(new Dimension(240, 300));

            Border border = BorderFactory.createEmptyBorder();

            Border margin = new EmptyBorder(15, 8, 15, 8);

            ClassLoader cl = this.getClass().getClassLoader();

            // Versions 2 and 4 build all three tabs with the same icon set. Version 1 uses a
            // second icon set, and version 3 builds only the DM tab. Any other value leaves the
            // pane without tabs.
            if (MainPanel.SOFTWARE_VERSION == 2) {
                String toolTipH2 = LocationTransform.getInstance().getLangKey("GuiInfoPanelToolTipH2");
                ImageIcon iconGas = new ImageIcon(cl.getResource("images/TabIcons/H2_F.png"));

                scrollH2 = new JScrollPane(getMessH2List());
                // setTabComponentAt must use the position this tab was just added at, so the
                // indices 0, 1 and 2 follow the addTab order.
                messListPanel.addTab("", null, scrollH2, toolTipH2);
                // The label starts at "0 " until one of the counting fill methods overwrites it
                // with the real count.
                h2TabLabel = new JLabel("0 ", iconGas, SwingConstants.CENTER);
                h2TabLabel.setVerticalAlignment(SwingConstants.CENTER);
                h2TabLabel.setBorder(new CompoundBorder(border, margin));
                messListPanel.setTabComponentAt(0, h2TabLabel);
                LocationTransform.getInstance().addToolTipItem(messListPanel, "GuiInfoPanelToolTipH2");

                String toolTipGeo = LocationTransform.getInstance().getLangKey("GuiInfoPanelToolTipGeo");
                ImageIcon iconGeo = new ImageIcon(cl.getResource("images/TabIcons/Geo_F.png"));

                scrollGEO = new JScrollPane(getMessGeoList());
                messListPanel.addTab("", null, scrollGEO, toolTipGeo);
                geoTabLabel = new JLabel("0 ", iconGeo, SwingConstants.CENTER);
                geoTabLabel.setVerticalAlignment(SwingConstants.CENTER);
                geoTabLabel.setBorder(new CompoundBorder(border, margin));
                messListPanel.setTabComponentAt(1, geoTabLabel);
                LocationTransform.getInstance().addToolTipItem(messListPanel, "GuiInfoPanelToolTipGeo");

                String toolTipDM = LocationTransform.getInstance().getLangKey("GuiInfoPanelToolTipDM");
                ImageIcon iconDM = new ImageIcon(cl.getResource("images/TabIcons/DM_F.png"));

                scrollDM = new JScrollPane(getMessDMList());
                messListPanel.addTab("", null, scrollDM, toolTipDM);
                dmTabLabel = new JLabel("0 ", iconDM, SwingConstants.CENTER);
                dmTabLabel.setVerticalAlignment(SwingConstants.CENTER);
                dmTabLabel.setBorder(new CompoundBorder(border, margin));
                messListPanel.setTabComponentAt(2, dmTabLabel);
                LocationTransform.getInstance().addToolTipItem(messListPanel, "GuiInfoPanelToolTipDM");
            }

            // Same three tabs as version 2, but with the other icons and with the label text also
            // vertically centered against its icon.
            if (MainPanel.SOFTWARE_VERSION == 1) {
                String toolTipH2 = LocationTransform.getInstance().getLangKey("GuiInfoPanelToolTipH2");
                ImageIcon iconGas = new ImageIcon(cl.getResource("images/TabIcons/Gas.png"));

                scrollH2 = new JScrollPane(getMessH2List());
                messListPanel.addTab("", null, scrollH2, toolTipH2);
                h2TabLabel = new JLabel("0 ", iconGas, SwingConstants.CENTER);
                h2TabLabel.setVerticalTextPosition(SwingConstants.CENTER);
                h2TabLabel.setBorder(new CompoundBorder(border, margin));
                messListPanel.setTabComponentAt(0, h2TabLabel);
                LocationTransform.getInstance().addToolTipItem(messListPanel, "GuiInfoPanelToolTipH2");

                String toolTipGeo = LocationTransform.getInstance().getLangKey("GuiInfoPanelToolTipGeo");
                ImageIcon iconGeo = new ImageIcon(cl.getResource("images/TabIcons/Geo.png"));

                scrollGEO = new JScrollPane(getMessGeoList());
                messListPanel.addTab("", null, scrollGEO, toolTipGeo);
                geoTabLabel = new JLabel("0 ", iconGeo, SwingConstants.CENTER);
                geoTabLabel.setVerticalAlignment(SwingConstants.CENTER);
                geoTabLabel.setVerticalTextPosition(SwingConstants.CENTER);
                geoTabLabel.setBorder(new CompoundBorder(border, margin));
                messListPanel.setTabComponentAt(1, geoTabLabel);
                LocationTransform.getInstance().addToolTipItem(messListPanel, "GuiInfoPanelToolTipGeo");

                String toolTipDM = LocationTransform.getInstance().getLangKey("GuiInfoPanelToolTipDM");
                ImageIcon iconDM = new ImageIcon(cl.getResource("images/TabIcons/DM.png"));

                scrollDM = new JScrollPane(getMessDMList());
                messListPanel.addTab("", null, scrollDM, toolTipDM);
                dmTabLabel = new JLabel("0 ", iconDM, SwingConstants.CENTER);
                dmTabLabel.setVerticalAlignment(SwingConstants.CENTER);
                dmTabLabel.setVerticalTextPosition(SwingConstants.CENTER);
                dmTabLabel.setBorder(new CompoundBorder(border, margin));
                messListPanel.setTabComponentAt(2, dmTabLabel);
                LocationTransform.getInstance().addToolTipItem(messListPanel, "GuiInfoPanelToolTipDM");
            }

            // DM is the only tab here, so its label sits at index 0, and the H2 and Geo lists,
            // scroll panes and labels all remain null.
            if (MainPanel.SOFTWARE_VERSION == 3) {
                String toolTipDM = LocationTransform.getInstance().getLangKey("GuiInfoPanelToolTipDM");
                ImageIcon iconDM = new ImageIcon(cl.getResource("images/TabIcons/DM_F.png"));

                scrollDM = new JScrollPane(getMessDMList());
                messListPanel.addTab("", null, scrollDM, toolTipDM);
                dmTabLabel = new JLabel("0 ", iconDM, SwingConstants.CENTER);
                dmTabLabel.setVerticalAlignment(SwingConstants.CENTER);
                dmTabLabel.setBorder(new CompoundBorder(border, margin));
                messListPanel.setTabComponentAt(0, dmTabLabel);
                LocationTransform.getInstance().addToolTipItem(messListPanel, "GuiInfoPanelToolTipDM");
            }

            if (MainPanel.SOFTWARE_VERSION == 4) {
                String toolTipH2 = LocationTransform.getInstance().getLangKey("GuiInfoPanelToolTipH2");
                ImageIcon iconGas = new ImageIcon(cl.getResource("images/TabIcons/H2_F.png"));

                scrollH2 = new JScrollPane(getMessH2List());
                messListPanel.addTab("", null, scrollH2, toolTipH2);
                h2TabLabel = new JLabel("0 ", iconGas, SwingConstants.CENTER);
                h2TabLabel.setVerticalAlignment(SwingConstants.CENTER);
                h2TabLabel.setBorder(new CompoundBorder(border, margin));
                messListPanel.setTabComponentAt(0, h2TabLabel);
                LocationTransform.getInstance().addToolTipItem(messListPanel, "GuiInfoPanelToolTipH2");

                String toolTipGeo = LocationTransform.getInstance().getLangKey("GuiInfoPanelToolTipGeo");
                ImageIcon iconGeo = new ImageIcon(cl.getResource("images/TabIcons/Geo_F.png"));

                scrollGEO = new JScrollPane(getMessGeoList());
                messListPanel.addTab("", null, scrollGEO, toolTipGeo);
                geoTabLabel = new JLabel("0 ", iconGeo, SwingConstants.CENTER);
                geoTabLabel.setVerticalAlignment(SwingConstants.CENTER);
                geoTabLabel.setBorder(new CompoundBorder(border, margin));
                messListPanel.setTabComponentAt(1, geoTabLabel);
                LocationTransform.getInstance().addToolTipItem(messListPanel, "GuiInfoPanelToolTipGeo");

                String toolTipDM = LocationTransform.getInstance().getLangKey("GuiInfoPanelToolTipDM");
                ImageIcon iconDM = new ImageIcon(cl.getResource("images/TabIcons/DM_F.png"));

                scrollDM = new JScrollPane(getMessDMList());
                messListPanel.addTab("", null, scrollDM, toolTipDM);
                dmTabLabel = new JLabel("0 ", iconDM, SwingConstants.CENTER);
                dmTabLabel.setVerticalAlignment(SwingConstants.CENTER);
                dmTabLabel.setBorder(new CompoundBorder(border, margin));
                messListPanel.setTabComponentAt(2, dmTabLabel);
                LocationTransform.getInstance().addToolTipItem(messListPanel, "GuiInfoPanelToolTipDM");
            }


            // The original color must be read before setTabBackgroundColor runs, since that method
            // paints unselected tabs with it.
            this.originalColor = messListPanel.getBackground();
            this.selectedTabColor = new Color(175, 175, 176);
            // Skipped when no tab was built, which also avoids calling clearChartPanel in that
            // case.
            if (messListPanel.getTabCount() > 0)
                setTabBackgroundColor(0);

            // Registered only after the initial coloring, so only later tab switches reach
            // stateChanged.
            this.messListPanel.addChangeListener(this);
        }
        return messListPanel;
    }

    /**
     * Removes the tab pane from this panel, but the lazily built fields keep their objects, so
     * getMessListPanel would return the same pane rather than build a new one.
     */
    public void clear() {
        this.removeAll();
        this.updateUI();
    }


    /**
     * Sets a list's preferred width from the pixel width of newName in that list's font plus 50,
     * with a fixed height of 420; for example, a name measuring 120 px gives 170 x 420, so the
     * scroll pane can scroll to show it.
     */
    public void updateScrollpane(int type, String newName) {
        FontMetrics f;
        Dimension d;
        int height = 420;

        switch (type) {
            case 0:
                // The font metrics are read from the field before any getter runs, so the list for
                // this type must already exist. Types other than 0, 1 and 2 change nothing.
                f = this.messH2List.getFontMetrics(messH2List.getFont());
                d = new Dimension(f.stringWidth(newName) + 50, height);
                this.getMessH2List().setPreferredSize(d);
                this.getMessH2List().revalidate();
                break;
            case 1:
                f = this.messGeoList.getFontMetrics(messGeoList.getFont());
                d = new Dimension(f.stringWidth(newName) + 50, height);
                this.getMessGeoList().setPreferredSize(d);
                this.getMessGeoList().revalidate();
                break;
            case 2:
                f = this.messDMList.getFontMetrics(messDMList.getFont());
                d = new Dimension(f.stringWidth(newName) + 50, height);
                this.getMessDMList().setPreferredSize(d);
                this.getMessDMList().revalidate();
                break;

        }
    }


    /**
     * Replaces the H2 list contents with the given items, in order; a null vector just leaves the
     * list empty. Counts and tab labels are not touched.
     */
    public void addH2MessList(Vector<MessListItem> messList) {
        getH2Messungen().clear();
        if (messList != null) {
            for (int i = 0; i < messList.size(); i++) {
                this.getH2Messungen().addElement(messList.get(i));
            }
        }
    }

    /**
     * Same as addH2MessList, for the Geo list.
     */
    public void addGeoMessList(Vector<MessListItem> messList) {
        getGeoMessungen().clear();
        if (messList != null) {
            for (int i = 0; i < messList.size(); i++) {
                this.getGeoMessungen().addElement(messList.get(i));
            }
        }
    }

    /**
     * Same as addH2MessList, for the DM list.
     */
    public void addDmMessList(Vector<MessListItem> messList) {
        getDmMessungen().clear();
        if (messList != null) {
            for (int i = 0; i < messList.size(); i++) {
                this.getDmMessungen().addElement(messList.get(i));
            }
        }
    }

    /**
     * Clears all three lists and routes each item by its getType value into the matching list
     * while counting per type. For example, types 0, 2, 2, 5 give H2 1, Geo 0, DM 2, and the
     * type-5 item is dropped.
     */
    public void addAllMessList(Vector<MessListItem> messList) {
        getH2Messungen().clear();
        getGeoMessungen().clear();
        getDmMessungen().clear();

        anzH2Messungen = 0;
        anzDMMessungen = 0;
        anzGEOMEssungen = 0;

        if (messList != null) {
            for (int i = 0; i < messList.size(); i++) {
                switch (messList.get(i).getType()) {
                    case 0:
                        anzH2Messungen++;
                        this.getH2Messungen().addElement(messList.get(i));
                        break;
                    case 1:
                        anzGEOMEssungen++;
                        this.getGeoMessungen().addElement(messList.get(i));
                        break;
                    case 2:
                        anzDMMessungen++;
                        this.getDmMessungen().addElement(messList.get(i));
                        break;
                }
            }
            // Labels are updated only inside the non-null branch, so a null vector empties the
            // lists and zeroes the counters but leaves the old label text.
            if (h2TabLabel != null)
                h2TabLabel.setText(anzH2Messungen + "");
            if (geoTabLabel != null)
                geoTabLabel.setText(anzGEOMEssungen + "");
            if (dmTabLabel != null)
                dmTabLabel.setText(anzDMMessungen + "");
        }
    }

    /**
     * Clears all three lists and builds one list item from each H2, Geo and DM measurement in the
     * given object. Each item takes the measurement's date text, number text and number, plus the
     * fixed type 0, 1 or 2 of its list.
     */
    public void addMeasures(AquaM300Messung messung) {
        getH2Messungen().clear();
        getGeoMessungen().clear();
        getDmMessungen().clear();

        anzH2Messungen = 0;
        anzDMMessungen = 0;
        anzGEOMEssungen = 0;

        if (messung != null) {
            Vector<H2Messung> h2List = messung.getH2_List();
            if (h2List != null) {
                for (int i = 0; i < h2List.size(); i++) {
                    anzH2Messungen++;
                    H2Messung mess = h2List.get(i);
                    // This local item hides the popup menu field of the same name, so that field
                    // is not affected here.
                    MessListItem item = new MessListItem(mess.getStringDate(), mess.getStringNr(), mess.getNr(), 0);
                    this.getH2Messungen().addElement(item);
                }
            }
            Vector<GeoMessung> geoList = messung.getGeo_List();
            if (geoList != null) {
                for (int i = 0; i < geoList.size(); i++) {
                    anzGEOMEssungen++;
                    GeoMessung mess = geoList.get(i);
                    MessListItem item = new MessListItem(mess.getStringDate(), mess.getStringNr(), mess.getNr(), 1);
                    this.getGeoMessungen().addElement(item);
                }
            }

            // Same pattern for DM measurements, written as an enhanced for loop.
            Vector<DMMessung> dmList = messung.getDM_List();
            if (dmList != null) {
                for (DMMessung mess : dmList) {
                    anzDMMessungen++;
                    MessListItem item = new MessListItem(mess.getStringDate(), mess.getStringNr(), mess.getNr(), 2);
                    this.getDmMessungen().addElement(item);
                }
            }

            // As in addAllMessList, the labels change only when a measurement object was given;
            // with null the lists are emptied but the labels keep their text.
            if (h2TabLabel != null)
                h2TabLabel.setText(anzH2Messungen + "");
            if (geoTabLabel != null)
                geoTabLabel.setText(anzGEOMEssungen + "");
            if (dmTabLabel != null)
                dmTabLabel.setText(anzDMMessungen + "");
        }
    }


    /**
     * Paints the tab at index with the selection color and all others with the original color. An
     * index of -1 paints every tab with the original color. Each call also asks the callback to
     * clear the chart.
     */
    private void setTabBackgroundColor(int index) {
        // The pane is made opaque so the tab backgrounds set below are actually painted.
        messListPanel.setOpaque(true);
        messungSelectedInterface.clearChartPanel();

        for (int i = 0; i < messListPanel.getTabCount(); i++) {
            if (i == index) {
                messListPanel.setBackgroundAt(i, this.selectedTabColor);

            } else {
                messListPanel.setBackgroundAt(i, this.originalColor);

            }
        }
    }

    /**
     * Reports the selected row of whichever list fired. Type and index use the 0/1/2 numbering and
     * the list position, and the name is the model element at that position cast to String.
     */
    @Override
    public void valueChanged(ListSelectionEvent e) {
        int type = -1;
        int nr = -1;
        String listName = "";

        if (e.getSource() == messH2List) {
            type = 0;
            nr = messH2List.getSelectedIndex();
            // With no selection the index is -1 and the name stays empty.
            listName = nr > -1 ? (String) (messH2List.getModel().getElementAt(nr)) : "";
        }
        if (e.getSource() == messGeoList) {
            type = 1;
            nr = messGeoList.getSelectedIndex();
            listName = nr > -1 ? (String) (messGeoList.getModel().getElementAt(nr)) : "";
        }
        if (e.getSource() == messDMList) {
            type = 2;
            nr = messDMList.getSelectedIndex();
            listName = nr > -1 ? (String) (messDMList.getModel().getElementAt(nr)) : "";
        }

        // Clearing a selection also fires this method with index -1; this check keeps such events,
        // for example those from updateSelection, from reaching measureSelected.
        if (type > -1 && nr > -1)
            messungSelectedInterface.measureSelected(type, nr, listName);

    }

    /**
     * On a tab switch, highlights the newly selected tab (which also clears the chart) and then
     * drops the selection in every list. The next measureSelected call therefore only comes from a
     * fresh click.
     */
    @Override
    public void stateChanged(ChangeEvent e) {
        if ((messListPanel != null) && (messListPanel.getTabCount() > 0)) {
            setTabBackgroundColor(messListPanel.getSelectedIndex());
        }

        updateSelection();
    }

    /**
     * Empties each existing list's model without touching counts or tab labels. Lists that were
     * never built are skipped.
     */
    public void DeleteAllMeasurements() {
        // Alle H2 List
        if (messH2List != null) {
            MessListModel model = (MessListModel) messH2List.getModel();
            model.removeAllElements();
            // The model keeps a separate messList next to its displayed elements; both are emptied
            // so that the rename lookup by selected index finds no stale entry.
            model.messList.clear();

        }
        // Alle GEO List
        if (messGeoList != null) {
            MessListModel model = (MessListModel) messGeoList.getModel();
            model.removeAllElements();
            model.messList.clear();
        }
        // Alle DM List
        if (messDMList != null) {
            MessListModel model = (MessListModel) messDMList.getModel();
            model.removeAllElements();
            model.messList.clear();
        }
    }

    /**
     * Clears the selection in each list that exists; the resulting selection events carry index -1
     * and are ignored by valueChanged.
     */
    public void updateSelection() {
        if (messH2List != null)
            messH2List.clearSelection();

        if (messGeoList != null)
            messGeoList.clearSelection();

        if (messDMList != null)
            messDMList.clearSelection();
    }

    /**
     * Runs the rename chosen from the popup. It finds the selected entry in the list named by
     * messArt, asks for a new name prefilled with the old one, and then reports the change and
     * updates the entry.
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == item) {
            int selectedIndex = -1;
            String oldName = "";
            MessListItem mess = null;

            // The index from the list is used directly as an index into the model's messList, so
            // both must hold the same entries in the same order.
            if (messArt == 2) {
                selectedIndex = messDMList.getSelectedIndex();
                if (selectedIndex != -1) {
                    mess = dmMessungen.getMessList().get(selectedIndex);
                    oldName = mess.getName();
                }
            }

            if (messArt == 1) {
                selectedIndex = messGeoList.getSelectedIndex();
                if (selectedIndex != -1) {
                    mess = geoMessungen.getMessList().get(selectedIndex);
                    oldName = mess.getName();
                }
            }

            if (messArt == 0) {
                selectedIndex = messH2List.getSelectedIndex();
                if (selectedIndex != -1) {
                    mess = h2Messungen.getMessList().get(selectedIndex);
                    oldName = mess.getName();
                }
            }

            // The dialog title comes from the language service, with "Umbenennen" as the fallback
            // value for the key.
            String dialogTitle = LocationTransform.getInstance().getLangValue("GuiRenameListItemsDialogTitle", "Umbenennen");
            LocationTransform.getInstance().addItem(dialogTitle, "GuiRenameListItemsDialogTitle");
            // The dialog has no message text and returns null when cancelled; it opens even when
            // no entry was found, in which case nothing is changed afterwards.
            String newName = (String) JOptionPane.showInputDialog(this, null, dialogTitle, JOptionPane.PLAIN_MESSAGE, null, null, oldName);

            if (mess != null && newName != null) {
                // A name that is empty or only whitespace is ignored, while a non-blank name is
                // passed on untrimmed, so "  A " arrives with its spaces.
                if (newName.trim().length() > 0) {
                    int type = mess.getType();
                    int nr = mess.getNr();

                    // The callback receives the entry's own type and number plus the old and new
                    // names; the shown entry is renamed only after the callback returns.
                    messungSelectedInterface.changeMeasurementNames(type, nr, oldName, newName);

                    // Aktuelle Messung in der Liste verändern
                    mess.setName(newName);
                }
            }
        }
    }
}
