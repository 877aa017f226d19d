/*
 * A mutable wrapper around one text: a caller keeps the holder and, after registration, reads
 * getText to get the localized value.
 */
package Model.Language;

/**
 * Holds a text that LocationTransform replaces with the text of its language key.
 */
public class StringHolder {

    /** Der Text */
    private String text;

    public StringHolder(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
