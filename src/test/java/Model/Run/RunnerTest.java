/*
 * Starts the program through TestWindows and checks the window it shows: the title, the icon, the
 * localized File menu, the size and centred position, and the three tabs with their count labels,
 * colours and tool tips.
 */
package Model.Run;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import Model.TestWindows;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;

import org.junit.Test;

public class RunnerTest {

    @Test
    public void startShowsTitledCentredWindowWithMenuAndThreeTabs() throws Exception {
        JFrame frame = TestWindows.start();

        assertEquals("Aqua M300 Printmonitor 2.0.0.4", frame.getTitle());
        assertNotNull(frame.getIconImage());
        assertEquals("Datei", frame.getJMenuBar().getMenu(0).getText());

        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
        // Screens wider than 1280 pixels get half their width and height, smaller ones three
        // quarters. For example, a 1920x1080 screen gives a 960x540 frame at (480, 270).
        Dimension size = screen.width > 1280 ? new Dimension(screen.width / 2, screen.height / 2)
                : new Dimension(screen.width * 3 / 4, screen.height * 3 / 4);
        assertEquals(size, frame.getSize());
        assertEquals((screen.width - size.width) / 2, frame.getX());
        assertEquals((screen.height - size.height) / 2, frame.getY());

        JTabbedPane tabs = TestWindows.find(frame, JTabbedPane.class);
        assertEquals(3, tabs.getTabCount());
        for (int i = 0; i < 3; i++)
            assertEquals("0 ", ((JLabel) tabs.getTabComponentAt(i)).getText());
        // The first tab has a fixed colour that the second tab does not share.
        assertEquals(new Color(175, 175, 176), tabs.getBackgroundAt(0));
        assertNotEquals(tabs.getBackgroundAt(0), tabs.getBackgroundAt(1));
        // localized tool tips: of each tab, and the last one registered for the pane
        assertEquals("H2 Messungen", tabs.getToolTipTextAt(0));
        assertEquals("DM Messungen", tabs.getToolTipText());
    }
}
