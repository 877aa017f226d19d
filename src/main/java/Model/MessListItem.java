/*
 * Holds one list entry. Its date, number and type are fixed at construction and only the name can
 * change, which is how a rename reaches the shown list.
 */
package Model;

/**
 * One entry of a measurement list in the InfoPanel.
 */
public class MessListItem {

    private String date;
    private String name;
    private int nr;
    private int type;

    public MessListItem(String date, String name, int nr, int type) {
        this.date = date;
        this.name = name;
        this.nr = nr;
        this.type = type;
    }

    public String getDate() {
        return date;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getNr() {
        return nr;
    }

    public int getType() {
        return type;
    }
}
