/*
 * Calls InfoPanel's public list methods, on the event dispatch thread, on the panel of a real
 * window. It reads the results back through each tab's MessListModel and tab label. The program
 * starts once for the class. Each list test loads its own items before it checks anything, and
 * clearRemovesTheTabs empties the panel itself.
 */
package View.InfoPanel;

import static org.junit.Assert.assertEquals;

import Model.MessListItem;
import Model.TestWindows;

import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * InfoPanel's public calls on the panel of the window that Runner builds.
 */
public class InfoPanelTest {

    private static InfoPanel panel;
    private static JTabbedPane tabs;

    @BeforeClass
    public static void startProgram() throws Exception {
        JFrame frame = TestWindows.start();
        panel = TestWindows.find(frame, InfoPanel.class);
        tabs = TestWindows.find(panel, JTabbedPane.class);
    }

    private static MessListModel model(int tab) {
        // Each tab is a scroll pane whose view is the JList; tabs 0, 1 and 2 hold type codes 0, 1
        // and 2, as the tests assert.
        return (MessListModel) ((JList) ((JScrollPane) tabs.getComponentAt(tab)).getViewport().getView()).getModel();
    }

    private static Vector<MessListItem> items(int... types) {
        Vector<MessListItem> items = new Vector<MessListItem>();
        for (int i = 0; i < types.length; i++)
            items.add(new MessListItem("2026-01-0" + i, "M" + i, i, types[i]));
        return items;
    }

    @Test
    public void addAllMessListSortsByTypeCountsAndDropsOtherTypes() throws Exception {
        // Types 2, 0, 7, 2, 1 put M1 in tab 0, M4 in tab 1, and M0 and M3 in tab 2. M2 is dropped
        // because type 7 has no tab, and the labels count 1, 1 and 2.
        SwingUtilities.invokeAndWait(() -> panel.addAllMessList(items(2, 0, 7, 2, 1)));

        assertEquals("M1", model(0).getElementAt(0));
        assertEquals("M4", model(1).getElementAt(0));
        assertEquals("M0", model(2).getElementAt(0));
        assertEquals("1", ((JLabel) tabs.getTabComponentAt(0)).getText());
        assertEquals("1", ((JLabel) tabs.getTabComponentAt(1)).getText());
        assertEquals("2", ((JLabel) tabs.getTabComponentAt(2)).getText());
        assertEquals("M3", model(2).getElementAt(1));
    }

    @Test
    public void addOneListReplacesOnlyThatList() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            panel.addAllMessList(items(0, 1, 2));
            // Each add call replaces only its own list, and a null list leaves that tab empty.
            panel.addH2MessList(items(0, 0));
            panel.addGeoMessList(null);
            panel.addDmMessList(items(2, 2, 2));
        });
        assertEquals(2, model(0).getSize());
        assertEquals(0, model(1).getSize());
        // Reads messList directly, to check that the items kept pace with the elements.
        assertEquals(3, model(2).messList.size());
    }

    @Test
    public void deleteAllMeasurementsEmptiesModelsAndItems() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            panel.addAllMessList(items(0, 1, 2));
            ((JList) ((JScrollPane) tabs.getComponentAt(0)).getViewport().getView()).setSelectedIndex(0);
            panel.DeleteAllMeasurements();
        });
        for (int tab = 0; tab < 3; tab++) {
            assertEquals(0, model(tab).getSize());
            assertEquals(0, model(tab).messList.size());
        }
    }

    @Test
    public void clearRemovesTheTabs() throws Exception {
        // Removes every child of the panel, the tabs included.
        SwingUtilities.invokeAndWait(() -> panel.clear());
        assertEquals(0, panel.getComponentCount());
    }
}
