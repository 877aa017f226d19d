package Model.Properties;

import Model.Language.LocationTransform;
import Model.Language.StringHolder;

import View.MainPanel;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Properties;
import java.util.logging.FileHandler;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

/**
 * Singleton settings store. The company name read from a bundled resource decides the properties
 * file, working directory, window title, log file name and MainPanel.SOFTWARE_VERSION.
 */
public class ProgramProperties extends Properties {

    /** Speichert den Verzeichnisnamen unter dem Trotec Daten gespeichert sind */
    private final static String TROTEC_DIRECTORY = "Trotec";

    /** Speichert den Verzeichnisnamen unter dem Fast Daten gespeichert sind */
    private final static String FAST_DIRECTORY = "FastGmbh";

    private final static String DBAHN_DIRECTORY = "DBahn";

    private final static String RD_DIRECTORY = "RadioDetection";
    /** Der Titel des Programmes */
    private static String programmTitle;

    /** Der Name der Firma */
    private static String companyName;

    /** Das Verzeichnis des Standardusers */
    private static String userHome = System.getProperty("user.home");

    /** Der Dateiseparator */
    private static String fileSeparator = System.getProperty("file.separator");

    /** Der Name uner dem die Properties Datei gespeichert wird */
    private static String fileName;

    /** Das Verzeichnis unter dem die Properties Datei gespeichert wird */
    private static String workingDirectory;

    /** Das eigentliche Loggingobjekt */
    private Logger logger = Logger.getLogger("Logging");

    /** Properties Objekt in denen sich die Adressproperties befinden */
    private static Properties companyProperties;

    /** Die Singletoninstanz */
    private static ProgramProperties instance;

    private static String logFileName;

    /**
     * Erzeugt das Singletonobjekt.
     */
    private ProgramProperties() throws IOException {
        //Die AdressProperties werden gelesen
        try {
            // This must run first because every path chosen below depends on the company name. If
            // the resource cannot be read, companyProperties is null, getAdressField returns the
            // empty default and the last branch applies.
            loadCompanyProperties();
            programmTitle = "";
            // A missing or whitespace-only value yields the empty default; trailing blanks are cut.
            companyName = getAdressField("ProgrammPropertiesCompanyName", "").trim();
            //Es ist einer der bekannten Namen gesetzt
            if(companyName.matches("(?i)FAST|TROTEC|DBAHN|RD")) {
                // Names are compared ignoring case, so "fast" and "Fast" select the same settings.
                if(companyName.equalsIgnoreCase("FAST")) {
                    //Der Dateiname wird erzeugt
                    fileName = userHome+ fileSeparator+ FAST_DIRECTORY+ fileSeparator+ "AquaM300.properties";
                    //Das Arbeitsverzeichniss wird erzeugt
                    workingDirectory = userHome+ fileSeparator+ FAST_DIRECTORY+ fileSeparator;
                    //Die überschrift des Programmes wird erzeugt
                    programmTitle = "Aqua M300 Printmonitor";
                    // Each branch stores a different version in the static
                    // MainPanel.SOFTWARE_VERSION (2, 1, 3, 4), so that value is settled only once
                    // getInstance has been called.
                    MainPanel.SOFTWARE_VERSION = 2;
                    logFileName = "AquaM300Log.xml";
                }
                if(companyName.equalsIgnoreCase("TROTEC")) {
                    //Der Dateiname wird erzeugt
                    fileName = userHome +
                    					fileSeparator+
                    					TROTEC_DIRECTORY+
                    					fileSeparator+
                    					"LD6000.properties";
                    //Das Arbeitsverzeichniss wird erzeugt
                    workingDirectory = userHome+ fileSeparator+ TROTEC_DIRECTORY+ fileSeparator;
                    //Die überschrift des Programmes wird erzeugt
                    programmTitle = "LD6000 Transfer";
                    //Die Softwareversion wird gesetzt
                    MainPanel.SOFTWARE_VERSION = 1;
                    logFileName = "LD6000Log.xml";
                }
                if(companyName.equalsIgnoreCase("DBAHN")) {
                    //Der Dateiname wird erzeugt
                    fileName = userHome+ fileSeparator+ DBAHN_DIRECTORY+ fileSeparator+ "DBahn.properties";
                    //Das Arbeitsverzeichniss wird erzeugt
                    workingDirectory = userHome+ fileSeparator+ DBAHN_DIRECTORY+ fileSeparator;
                    //Die überschrift des Programmes wird erzeugt
                    programmTitle = "Deutsche Bahn Version";
                    //Die Softwareversion wird gesetzt
                    MainPanel.SOFTWARE_VERSION = 3;
                    logFileName = "DBLog.xml";
                }
                if(companyName.equalsIgnoreCase("RD")) {
                    fileName = userHome+ fileSeparator+ RD_DIRECTORY+ fileSeparator+ "RD.properties";
                    workingDirectory = userHome+ fileSeparator+ RD_DIRECTORY+ fileSeparator;
                    programmTitle = "RadioDetection Version";
                    MainPanel.SOFTWARE_VERSION = 4;
                    logFileName = "RDLog.xml";
                }
            }
            else {
                //Der Dateiname wird erzeugt
                fileName = userHome+ fileSeparator+ FAST_DIRECTORY+ fileSeparator+ "AquaM300.properties";
                //Das Arbeitsverzeichniss wird erzeugt
                workingDirectory = userHome+ fileSeparator+ FAST_DIRECTORY+ fileSeparator;
                //Die überschrift des Progammes wird erzeugt
                programmTitle = "Aqua M300 Printmonitor ";
                // These are the same paths and version as the first branch, used when no known company
                // name is configured; the settings are then saved as FAST's.
                MainPanel.SOFTWARE_VERSION = 2;
                logFileName = "AquaM300Log.xml";
                companyName = "FAST";
            }
            //Die Eigenschaften werden aus der Eigenschaftendatei geladen
            try(FileInputStream in = new FileInputStream(fileName)) { load(in); }
            //Sollte die Datei leer sein dann werden hier die standard Eigenschaften geladen
            if(this.isEmpty()) {
                fillPropertie();
            }
        }
        //Wenn keine Datei geladen werden kann, eine IO Ausnahme
        catch(IOException ex) {
            //Die Dateien müssen angelegt werden zuerst wird das Verzeichnis angelegt
            generateFile();
            // generateFile has just written the current, still empty set, so this reload normally
            // succeeds. Any IOException from here leaves the constructor and is handled in
            // getInstance.
            try(FileInputStream in = new FileInputStream(fileName)) { load(in); }
            saveProperties();
        }
    }

    private void fillPropertie() {
    }

    /**
     * Gibt die Singletoninstanz zurück.
     * @return Die eigentliche Instanz.
     */
    public static synchronized ProgramProperties getInstance() {
        // The class lock ensures that concurrent first calls build only one instance.
        if(instance == null) {
            try {
                instance = new ProgramProperties();
            }
            catch(IOException ex) {
                // When construction fails, instance stays null and null is returned. A localized
                // error dialog is shown, and the next call tries construction again.
                StringHolder message = new StringHolder("MessageText");
                LocationTransform.getInstance().addItem(message, "ProgramPropertiesCreateFileFailMessage");
                LocationTransform.getInstance().updateLastObject();
                StringHolder frameText = new StringHolder("FrameText");
                LocationTransform.getInstance().addItem(frameText, "ProgramPropertiesCreateFileFailFrameText");
                JOptionPane.showMessageDialog (null, message.getText(), frameText.getText(), JOptionPane.ERROR_MESSAGE);
            }
        }
        return instance;
    }

    /**
     * Läd die Eigenschaften der Firma
     */
    private void loadCompanyProperties() {
        //das PropertieObjekt wird erzeugt
        companyProperties = new Properties();
        //Datei wird geladen
        try {
            //Classloader wird erzeugt
            ClassLoader cl = this.getClass().getClassLoader();
            //Die Datei wird als Resource angefordert
            URL url = cl.getResource("View/Utilities/CompanyAdress.properties");
            //Fehlt die Resource, gilt das wie eine nicht lesbare Datei
            if(url == null) throw new FileNotFoundException("View/Utilities/CompanyAdress.properties");
            //Verbindung wird geöffnet
            URLConnection connection = url.openConnection();
            //Der Eingabestream wird bereitgestellt
            try(InputStream stream = connection.getInputStream()) {
                //Nun werden die Eigenschaften geladen
                companyProperties.load(stream);
            }
        } catch(IOException ex) {
            // Null means no company data, and getAdressField checks for it.
            companyProperties = null;
        }
    }

    /**
     * Diese Methode gibt den Wert der
     * Eigenschaft in der .properties Datei zurück.
     * Wird kein Wert einer Eigenschaft gefunden
     * wird der übergebene Default String zurück geliefert
     * @param key Der Schlüssel werlcher ein Eigenschaftswert braucht
     * @param defaultValue Der Defaulwert
     * @return Der Werte als Java String oder der übergebene String
     */
    public String getAdressField(String key, String defaultValue) {
        //Zuerst testen ob ein Adressobjekt vorhanden ist
        if(companyProperties != null && companyProperties.containsKey(key)) {
            //jetzt den String holen
            String tempValue = companyProperties.getProperty(key);
            //der Wert wird zurück geliefert
            if(tempValue.trim().equals("")) {
                //Nichts gehendes Defaultstring zurückliefern
                return defaultValue;
            }
            // Non-blank values are returned exactly as stored, without trimming.
            return tempValue;
        }
        //Default String zurück liefern
        return defaultValue;
    }

    /**
     * Writes the properties to fileName with a header that depends on the company.
     */
    public void saveProperties() throws IOException {
        if(companyName != "") {
            if(companyName.equalsIgnoreCase("FAST")) {
                try(FileOutputStream out = new FileOutputStream(fileName)) { this.store(out, "-- Aqua M300 Programm --"); }
            }
            if(companyName.equalsIgnoreCase("TROTEC")) {
                try(FileOutputStream out = new FileOutputStream(fileName)) { this.store(out, "-- LD 6000 Transfer Programm --"); }
            }
            if(companyName.equalsIgnoreCase("DBAHN")) {
                try(FileOutputStream out = new FileOutputStream(fileName)) { this.store(out, "-- DBAHN Programm --"); }
            }
            if(companyName.equalsIgnoreCase("RD")) {
                try(FileOutputStream out = new FileOutputStream(fileName)) { this.store(out, "-- RD Programm --"); }
            }
        }
    }

    /**
     * Hier werden die .properties Data angelegt
     */
    private void generateFile() throws IOException {
        // mkdir creates only the last directory level below the user home. If the directory
        // already exists, it returns false and the code carries on.
        File file = new File(workingDirectory);
        //jetzt das Verzeichnis anlegen
        file.mkdir();
        // Writing the set creates the file so that the following load finds it.
        if(companyName.equalsIgnoreCase("FAST")) {
            //Hier die Propertie Datei speichern
            try(FileOutputStream out = new FileOutputStream(fileName)) { this.store(out, "-- Aqua M300 Programm --"); }
        }
        if(companyName.equalsIgnoreCase("TROTEC")) {
            try(FileOutputStream out = new FileOutputStream(fileName)) { this.store(out, "-- LD 6000 Transfer Programm --"); }
        }
        if(companyName.equalsIgnoreCase("DBAHN")) {
            try(FileOutputStream out = new FileOutputStream(fileName)) { this.store(out, "-- DBAHN Programm --"); }
        }
        if(companyName.equalsIgnoreCase("RD")) {
            try(FileOutputStream out = new FileOutputStream(fileName)) { this.store(out, "-- RD Programm --"); }
        }
    }

    public String getWorkingDirectory() {
        return workingDirectory;
    }


    public String getFileSepperator() {
        return fileSeparator;
    }

    public String getProgrammTitle() {
        return programmTitle;
    }

    /**
     * The "Logging" logger is shared by name, so the handler is attached only on the first
     * successful call and later calls reuse it. This returns null when the log file cannot be
     * created or opened.
     */
    public Logger getLogger() {
        //Diese Variable gibt an ob die Datei erzeugt werden konnte oder nicht
        boolean fileCreateFlag = false;
        //Es werden die Loggingeigenschaften gesetzt
        //Zuerst wird überprüft ob bereits einhandler gesetzt ist
        if(logger.getHandlers().length == 0) {
            // workingDirectory already ends with the separator, so plain concatenation gives a
            // path such as home/<dir>/<log>.xml.
            File file = new File(workingDirectory+ logFileName);
            //Wenn Datei nicht existiert wird sie erzeugt
            if(!file.exists()) {
                try {
                    // The flag stays false if creation reports false or throws, and the method
                    // then returns null.
                    fileCreateFlag = file.createNewFile();
                } catch(IOException ex1) {

                }
            }
            //An dieser Stelle muss fileCrateFlag true sein um weiter machen zu können
            else {
                fileCreateFlag = true;
            }
            //Wird diese Variable gesetzt dann und nur dann darf weiter gemacht werden
            if(fileCreateFlag) {
                FileHandler fh = null;
                //Der Filehandler wird vom system erzuegt
                try {
                    // Append mode keeps earlier entries across runs. FileHandler formats records
                    // as XML by default, which fits the .xml names.
                    fh = new FileHandler(workingDirectory+ logFileName,true);
                } catch (SecurityException ex) {
                    return null;
                } catch (IOException ex) {
                    return null;
                }
                logger.addHandler(fh);
                logger.setLevel(Level.ALL);
                return logger;
            }
            //Wenn hier angekommen dann ist nicht gelung die Datei zu erzeugen
            return null;
        }
        // The level is set again on every call that reuses the handler.
        logger.setLevel(Level.ALL);
        return logger;
    }

    /**
     * Hier kann man eine Ausnahme loggen
     * @param methodeName der Methodename
     * @param e die Ausnahme
     */
    public void loggException(String methodeName, Exception e) {
        // The exception is dropped silently when no logger is available.
        Logger log = getLogger();
        if(log != null)
            log.log(Level.SEVERE, methodeName, e);
    }
}
