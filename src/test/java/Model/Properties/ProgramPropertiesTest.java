/*
 * Tests ProgramProperties as a fresh program start each time. start points user.home at a new
 * folder, builds a new URLClassLoader over the program's classes and calls getInstance through it,
 * so the singleton and all static state begin empty. Every call goes through reflection by name
 * and argument count, because the loaded classes differ from the test's own. The tests check that
 * a first start writes the settings file and a later one reads it. They also check that a company
 * resource placed first on the class path changes the folder, title, log file and tabs, and that
 * padded or unknown names fall back. Finally, exceptions must be logged as XML records, and an
 * unusable home must give a localized error and null.
 */
package Model.Properties;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import Model.TestWindows;

import java.awt.Component;
import java.io.File;
import java.io.FileWriter;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.logging.Handler;
import java.util.logging.Logger;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

/**
 * Each start loads the program's classes anew, as a new run of the program does, with user.home
 * pointing at a new folder under target/.
 */
public class ProgramPropertiesTest {

    /**
     * The class loader of the latest start; call and the direct class lookups use it, so they
     * reach that run's classes.
     */
    private ClassLoader loader;

    /** Hides the bundled company resource from the next start. */
    private boolean withoutCompany;

    /**
     * Runs after each test, and is also called within a test so that the next loggException
     * behaves as in a new run.
     */
    @After
    public void closeLog() {
        // the "Logging" logger lives as long as the JVM; a new run of the program starts without it
        for (Handler handler : Logger.getLogger("Logging").getHandlers()) {
            // The handler is closed before it is removed, so its output is released and the log
            // file can be read and opened again.
            handler.close();
            Logger.getLogger("Logging").removeHandler(handler);
        }
    }

    private static File newHome() throws Exception {
        Files.createDirectories(Paths.get("target"));
        // Each call gives a distinct, empty folder under target.
        return Files.createTempDirectory(Paths.get("target"), "home").toFile();
    }

    /** Starts the settings with a new class loader; first, if given, comes first on the class path. */
    private Object start(File home, File first) throws Exception {
        // Set before getInstance runs, because the working directory is built under user.home, as
        // the first test asserts.
        System.setProperty("user.home", home.getPath());
        URL classes = ProgramProperties.class.getProtectionDomain().getCodeSource().getLocation();
        URL[] path = first == null ? new URL[] {classes} : new URL[] {first.toURI().toURL(), classes};
        // The parent is the system loader's parent, so the program's classes are not found there.
        // This loader loads them again instead of sharing them with the test.
        loader = new URLClassLoader(path, ClassLoader.getSystemClassLoader().getParent()) {
            @Override
            public URL findResource(String name) {
                // While withoutCompany is set, the company resource is hidden, so that start sees
                // no resource at all.
                return withoutCompany && name.endsWith("CompanyAdress.properties") ? null : super.findResource(name);
            }
        };
        // Passes a null receiver because getInstance is static.
        return call(null, "getInstance");
    }

    private Object call(Object properties, String method, Object... args) throws Exception {
        Class<?> type = loader.loadClass("Model.Properties.ProgramProperties");
        // The first public method with a matching name and argument count is invoked; overloads
        // with the same count are not told apart.
        for (java.lang.reflect.Method m : type.getMethods())
            if (m.getName().equals(method) && m.getParameterCount() == args.length)
                return m.invoke(properties, args);
        throw new NoSuchMethodException(method);
    }

    /** A folder holding a company resource with the given name, to put first on the class path. */
    private static File company(String name) throws Exception {
        File first = newHome();
        File adress = new File(first, "View/Utilities/CompanyAdress.properties");
        adress.getParentFile().mkdirs();
        Files.write(adress.toPath(), ("ProgrammPropertiesCompanyName=" + name + "\n").getBytes(StandardCharsets.ISO_8859_1));
        return first;
    }

    private static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void firstStartCreatesSettingsAndLaterStartLoadsThem() throws Exception {
        File home = newHome();
        Object properties = start(home, null);
        File file = new File(home, "FastGmbh/AquaM300.properties");
        // The working directory is the default company folder under home, ending in a separator.
        assertEquals(home + File.separator + "FastGmbh" + File.separator, call(properties, "getWorkingDirectory"));
        assertTrue(read(file).startsWith("#-- Aqua M300 Programm --"));

        // A key appended to the written file shows whether the next start loads the file instead
        // of writing a new one.
        try (FileWriter writer = new FileWriter(file, true)) {
            writer.write("gespeichert=ja\n");
        }
        properties = start(home, null);
        assertEquals("ja", call(properties, "getProperty", "gespeichert"));
    }

    @Test
    public void anotherCompanyFirstOnClassPathChangesFolderTitleLogAndTabs() throws Exception {
        File home = newHome();

        // A different company name first on the class path gives another title, settings file and
        // settings header.
        Object properties = start(home, company("DBahn"));
        assertEquals("Deutsche Bahn Version", call(properties, "getProgrammTitle"));
        assertTrue(read(new File(home, "DBahn/DBahn.properties")).startsWith("#-- DBAHN Programm --"));
        // The value is read through the new loader; the test's own MainPanel class is a separate
        // copy on which this start sets nothing.
        assertEquals(3, loader.loadClass("View.MainPanel").getField("SOFTWARE_VERSION").getInt(null));
        call(properties, "getLogger");
        assertTrue(new File(home, "DBahn/DBLog.xml").isFile());

        // A MainPanel built in this run shows one tab, against three in the default run.
        Object mainPanel = loader.loadClass("View.MainPanel").getConstructor(JFrame.class).newInstance(new JFrame());
        JTabbedPane tabs = TestWindows.find((Component) mainPanel, JTabbedPane.class);
        assertEquals(1, tabs.getTabCount());
    }

    @Test
    public void paddedUnknownOrMissingCompanyNameStillStarts() throws Exception {
        // trailing blanks are cut from a known name
        assertEquals("Deutsche Bahn Version", call(start(newHome(), company("DBahn  ")), "getProgrammTitle"));
        // an unknown name, and no resource at all, give FAST's settings, made on the first start
        File home = newHome();
        // An unknown name still gives an instance, with the default folder and settings.
        assertNotNull(start(home, company("ACME")));
        assertTrue(read(new File(home, "FastGmbh/AquaM300.properties")).startsWith("#-- Aqua M300 Programm --"));
        // Stays set for the rest of the test and hides the resource from the next start.
        withoutCompany = true;
        home = newHome();
        assertNotNull(start(home, null));
        assertTrue(read(new File(home, "FastGmbh/AquaM300.properties")).startsWith("#-- Aqua M300 Programm --"));
    }

    @Test
    public void logAppendsExceptionsAsXmlRecords() throws Exception {
        File home = newHome();
        Object properties = start(home, null);
        call(properties, "loggException", "erster Lauf", new Exception("kaputt"));
        // Dropping the handler between the two calls makes the second call open the log again; the
        // assertions check that both exceptions end up in the same file.
        closeLog();
        call(properties, "loggException", "zweiter Lauf", new Exception("wieder kaputt"));

        String log = read(new File(home, "FastGmbh/AquaM300Log.xml"));
        assertTrue(log.contains("<record>"));
        assertTrue(log.contains("<message>erster Lauf</message>"));
        assertTrue(log.contains("java.lang.Exception: kaputt"));
        assertTrue(log.contains("java.lang.Exception: wieder kaputt"));
    }

    @Test
    public void settingsThatCannotBeCreatedShowLocalizedErrorAndGiveNull() throws Exception {
        // a plain file as home: no company folder can be made in it
        File home = new File(newHome(), "keinVerzeichnis");
        // createNewFile makes home a regular file, so no folder can be created under it.
        home.createNewFile();
        final String[] shown = new String[2];
        // The error dialog is modal and blocks start, so it is answered from another thread; its
        // title and message are saved before it is closed.
        TestWindows.whenShowing(JOptionPane.class, pane -> {
            shown[0] = ((JDialog) SwingUtilities.getWindowAncestor(pane)).getTitle();
            shown[1] = String.valueOf(pane.getMessage());
            pane.setValue(JOptionPane.OK_OPTION);
        });

        // After the error dialog, getInstance gives null.
        assertNull(start(home, null));
        assertEquals("Fehler beim Programmstart", shown[0]);
        assertEquals("Die Einstellungsdatei konnte nicht angelegt werden.", shown[1]);
    }
}
