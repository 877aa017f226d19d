/*
 * Drives the running window the way a user would. Before each test, tab 0 is selected and a fixed
 * measurement file is opened through the File menu, with the file chooser answered from a
 * background thread. The file has two measurements of type 0, one of type 1 and two of type 2, so
 * the tabs count 2, 1 and 2. The tests check the lists, a cancelled and an unreadable open, the
 * chart text after a selection, and tab switching. They also check renaming through the list's
 * popup menu, which must reach the measurement held in MainPanel too.
 */
package View;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import Model.AquaM300Messung;
import Model.Properties.ProgramProperties;
import Model.TestWindows;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The measurement jobs in the window that Runner builds.
 */
public class MainPanelTest {

    private static JFrame frame;
    private static MainPanel mainPanel;
    private static JTabbedPane tabs;
    private static File measurements;
    // what the dialogs showed; read after they are closed, since a failed assertion there would leave them open
    private static String chooserFolder;
    private static String oldName;

    @BeforeClass
    public static void startProgram() throws Exception {
        frame = TestWindows.start();
        mainPanel = TestWindows.mainPanel(frame);
        tabs = TestWindows.find(frame, JTabbedPane.class);
        // The file sits in the program's working directory, where the chooser starts and where the
        // log is written.
        measurements = new File(ProgramProperties.getInstance().getWorkingDirectory(), "messungen.txt");
        // Numbers 1 and 2 of type 0, 5 of type 1, and 7 and 8 of type 2, in that order.
        write(measurements, "0;1;2026-01-02 10:00\n0;2;2026-01-03\n1;5;2026-02-01\n2;7;2026-03-04\n2;8;2026-03-05\n");
    }

    @Before
    public void openMeasurements() throws Exception {
        // Tab 0 is selected first, so each test starts from the same tab even after a test that
        // switched it.
        SwingUtilities.invokeAndWait(() -> tabs.setSelectedIndex(0));
        open(measurements);
    }

    private static void write(File file, String text) throws Exception {
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    /** Opens the file through the menu; null cancels the file chooser. */
    private static void open(File file) throws Exception {
        TestWindows.whenShowing(JFileChooser.class, chooser -> {
            // The folder is recorded here and asserted later, after the chooser has closed.
            chooserFolder = chooser.getCurrentDirectory() + File.separator;
            if (file == null) {
                chooser.cancelSelection();
            } else {
                chooser.setSelectedFile(file);
                chooser.approveSelection();
            }
        });
        // doClick runs openFile, whose modal chooser blocks until the helper thread answers;
        // invokeAndWait returns once the file is loaded or the open is cancelled.
        SwingUtilities.invokeAndWait(() -> frame.getJMenuBar().getMenu(0).getItem(0).doClick());
    }

    private static JList list(int tab) {
        return (JList) ((JScrollPane) tabs.getComponentAt(tab)).getViewport().getView();
    }

    private static String tabText(int tab) {
        return ((JLabel) tabs.getTabComponentAt(tab)).getText();
    }

    private static String chart() {
        // The chart label is the first label under the panel's first child, which is the chart
        // panel added first in the constructor.
        return TestWindows.find(mainPanel.getComponent(0), JLabel.class).getText();
    }

    @Test
    public void openListsEachTypeInItsTabWithCount() throws Exception {
        assertEquals(ProgramProperties.getInstance().getWorkingDirectory(), chooserFolder);
        assertEquals("2", tabText(0));
        assertEquals("1", tabText(1));
        assertEquals("2", tabText(2));
        assertEquals("1", list(0).getModel().getElementAt(0));
        // Row 1 of tab 2 is number 8, the second type-2 line, shown by its name, which starts as
        // the number.
        assertEquals("8", list(2).getModel().getElementAt(1));
    }

    @Test
    public void cancelledOrUnreadableFileChangesNothingAndIsLogged() throws Exception {
        open(null);
        File bad = new File(measurements.getParentFile(), "kaputt.txt");
        // "eins" is not a number, so AquaM300Messung throws and the lists from the setup stay.
        write(bad, "0;eins;2026-01-02\n");
        open(bad);

        assertEquals("2", tabText(0));
        assertEquals(2, list(0).getModel().getSize());
        String log = new String(Files.readAllBytes(new File(measurements.getParentFile(), "AquaM300Log.xml").toPath()), StandardCharsets.UTF_8);
        // The log holds the failing line, which the exception message carries.
        assertTrue(log.contains("0;eins;2026-01-02"));
    }

    @Test
    public void selectShowsNameAndDateInChart() throws Exception {
        SwingUtilities.invokeAndWait(() -> list(0).setSelectedIndex(1));
        // Row 1 of tab 0 is measurement 2, so the chart shows its name, three spaces and its date.
        assertEquals("2   2026-01-03", chart());
    }

    @Test
    public void switchingTabHighlightsItClearsChartAndSelection() throws Exception {
        SwingUtilities.invokeAndWait(() -> list(0).setSelectedIndex(0));
        SwingUtilities.invokeAndWait(() -> tabs.setSelectedIndex(1));

        // Switching tabs clears the chart label and the selection in the old tab.
        assertEquals("", chart());
        assertTrue(list(0).isSelectionEmpty());
        // Only the newly selected tab, 1, has a colour that the others lack.
        assertEquals(tabs.getBackgroundAt(0), tabs.getBackgroundAt(2));
        assertNotEquals(tabs.getBackgroundAt(0), tabs.getBackgroundAt(1));
    }

    /** Right-click press on the selected entry, then the popup's entry, answering its dialog. */
    private static void rename(String answer) throws Exception {
        JList list = list(0);
        SwingUtilities.invokeAndWait(() -> {
            list.setSelectedIndex(0);
            // A right-button press at (5, 5), inside the first row, with the popup-trigger flag
            // set, opens the entry's popup.
            list.dispatchEvent(new MouseEvent(list, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
                    InputEvent.BUTTON3_DOWN_MASK, 5, 5, 1, true, MouseEvent.BUTTON3));
        });
        JMenuItem item = TestWindows.find(TestWindows.showing(JPopupMenu.class), JMenuItem.class);
        assertEquals("Umbenennen", item.getText());
        TestWindows.whenShowing(JOptionPane.class, pane -> {
            JTextField field = TestWindows.find(pane, JTextField.class);
            oldName = field.getText();
            field.setText(answer);
            TestWindows.find(pane, JButton.class).doClick();
        });
        SwingUtilities.invokeAndWait(() -> {
            MenuSelectionManager.defaultManager().clearSelectedPath();
            // The click opens a modal input dialog that the helper answers; invokeAndWait returns
            // after the rename.
            item.doClick();
        });
        // The dialog offered the current name "1", since every test reopens the file and so resets
        // the names.
        assertEquals("1", oldName);
    }

    @Test
    public void renameFromPopupRenamesEntryAndMeasurement() throws Exception {
        // An answer of only blanks leaves the name at "1".
        rename("  ");
        assertEquals("1", list(0).getModel().getElementAt(0));

        rename("Kanal Nord");
        assertEquals("Kanal Nord", list(0).getModel().getElementAt(0));
        Field field = MainPanel.class.getDeclaredField("messung");
        field.setAccessible(true);
        // Reads the private messung field to check that the rename reached the measurement, not
        // only the list.
        assertEquals("Kanal Nord", ((AquaM300Messung) field.get(mainPanel)).getH2_List().get(0).getStringNr());
        int width = list(0).getFontMetrics(list(0).getFont()).stringWidth("Kanal Nord") + 50;
        // After a rename, the list's preferred width is the new name's text width plus 50.
        assertEquals(width, list(0).getPreferredSize().width);
    }
}
