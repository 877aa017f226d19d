/*
 * Base of the three measurement kinds, holding a number, a date and a display name. Despite its
 * name, getStringNr returns the name, not the number. The number stays fixed, so it can serve as
 * the lookup key while the name is changed. MainPanel's rename relies on this by matching getNr.
 */
package Model;

/**
 * Data common to every measurement: its number, its date and its name, which starts as the
 * number.
 */
public class Messung {

    private int nr;
    private String date;
    private String name;

    public Messung(int nr, String date) {
        this.nr = nr;
        this.date = date;
        this.name = String.valueOf(nr);
    }

    public int getNr() {
        return nr;
    }

    public String getStringDate() {
        return date;
    }

    /**
     * @return Der Name der Messung
     */
    public String getStringNr() {
        return name;
    }

    /**
     * Benennt die Messung um.
     */
    public void setStringNr(String name) {
        this.name = name;
    }
}
