/*
 * Serves localized texts from a properties resource, loaded once on first use from this class's
 * package, and pushes them into registered objects. Each addItem or addToolTipItem call stores the
 * object and key as the last registration and applies the text at once. A StringHolder gets
 * setText, a JComponent gets its tool tip, and a String is only remembered. Only one registration
 * is kept, so updateLastObject reaches just the most recent one. A lookup gives its default when
 * the key is missing or the resource could not be read; for getLangKey the default is the key
 * itself.
 */
package Model.Language;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import javax.swing.JComponent;

/**
 * Singleton that gives the texts of the language resource beside this class. Registered objects
 * get their key's text; the last one registered can be updated again with updateLastObject.
 */
public class LocationTransform {

    /** Die Singletoninstanz */
    private static LocationTransform instance;

    /** Die Texte der Sprache */
    private Properties texts;

    /** Das zuletzt angemeldete Objekt und sein Schlüssel */
    private Object lastObject;
    private String lastKey;

    private LocationTransform() {
    }

    /**
     * Synchronized, so that concurrent first calls create only one instance.
     */
    public static synchronized LocationTransform getInstance() {
        if (instance == null)
            instance = new LocationTransform();
        return instance;
    }

    /**
     * On IOException, texts stays an empty Properties and is not loaded again, so every later
     * lookup gives its default.
     */
    private Properties getTexts() {
        if (texts == null) {
            texts = new Properties();
            try {
                InputStream stream = LocationTransform.class.getResourceAsStream("Language.properties");
                texts.load(stream);
                stream.close();
            } catch (IOException ex) {
                // Without texts every key falls back to its default.
            }
        }
        return texts;
    }

    /**
     * @return Der Text des Schlüssels, oder der Schlüssel selbst wenn er fehlt
     */
    public String getLangKey(String key) {
        return getLangValue(key, key);
    }

    public String getLangValue(String key, String defaultValue) {
        return getTexts().getProperty(key, defaultValue);
    }

    public void addItem(StringHolder item, String key) {
        register(item, key);
    }

    /**
     * A String cannot be changed, so it is only registered with its key.
     */
    public void addItem(String item, String key) {
        register(item, key);
    }

    public void addToolTipItem(JComponent component, String key) {
        register(component, key);
    }

    /**
     * Gives the last registered object its key's text again.
     */
    public void updateLastObject() {
        if (lastObject instanceof StringHolder)
            ((StringHolder) lastObject).setText(getLangKey(lastKey));
        if (lastObject instanceof JComponent)
            ((JComponent) lastObject).setToolTipText(getLangKey(lastKey));
    }

    private void register(Object item, String key) {
        lastObject = item;
        lastKey = key;
        updateLastObject();
    }
}
