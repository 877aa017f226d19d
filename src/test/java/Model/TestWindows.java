/*
 * Test helpers that drive the real Swing window. start runs Runner synchronously on the event
 * dispatch thread and returns the first showing frame. find walks a component tree depth first,
 * and showing searches every showing window with it. whenShowing polls from a background thread
 * for up to about ten seconds and hands a found component to the event dispatch thread. This lets
 * a test answer a modal dialog that blocks the thread that opened it.
 */
package Model;

import Model.Run.Runner;

import View.MainPanel;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.function.Consumer;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * Test helper: starts the program as its main does, finds shown components and answers modal
 * dialogs, which block the thread that opens them.
 */
public final class TestWindows {

    private TestWindows() {
    }

    /** Runs Runner on the event dispatch thread and returns the window it shows. */
    public static JFrame start() throws Exception {
        // the test home (a surefire setting) must exist, as a real home does
        Files.createDirectories(Paths.get(System.getProperty("user.home")));
        SwingUtilities.invokeAndWait(new Runner());
        for (Frame frame : Frame.getFrames())
            if (frame.isShowing())
                return (JFrame) frame;
        throw new AssertionError("no window shown");
    }

    public static MainPanel mainPanel(JFrame frame) {
        // Casts the content pane's first child; if that child is not a MainPanel, this throws
        // ClassCastException.
        return (MainPanel) frame.getContentPane().getComponent(0);
    }

    /** The first component of the type in c or below it, or null. */
    public static <T> T find(Component c, Class<T> type) {
        // Checks c itself first, so a search on a component of the type gives back that component.
        if (type.isInstance(c))
            return type.cast(c);
        if (c instanceof Container) {
            for (Component child : ((Container) c).getComponents()) {
                T found = find(child, type);
                if (found != null)
                    return found;
            }
        }
        return null;
    }

    /** The first component of the type in a showing window, or null. */
    public static <T> T showing(Class<T> type) {
        for (Window window : Window.getWindows()) {
            T found = window.isShowing() ? find(window, type) : null;
            // Only the first match in each window is checked, so if that match is not showing, the
            // window gives nothing.
            if (found != null && ((Component) found).isShowing())
                return found;
        }
        return null;
    }

    /** Once a component of the type shows, the action gets it on the event dispatch thread. */
    public static <T> void whenShowing(final Class<T> type, final Consumer<T> action) {
        new Thread(() -> {
            try {
                // 200 tries 50 ms apart, about 10 seconds in all; if nothing shows in that time,
                // the action never runs and the thread ends silently.
                for (int i = 0; i < 200; i++) {
                    T found = showing(type);
                    if (found != null) {
                        // The action runs on the event dispatch thread, where Swing components are
                        // to be changed.
                        SwingUtilities.invokeLater(() -> action.accept(found));
                        return;
                    }
                    Thread.sleep(50);
                }
            } catch (InterruptedException ex) {
                // the test ends without an answer
            }
        }).start();
    }
}
