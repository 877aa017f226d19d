/*
 * A measurement of type code 0; it adds nothing to Messung.
 */
package Model;

/**
 * Eine H2 Messung.
 */
public class H2Messung extends Messung {

    public H2Messung(int nr, String date) {
        super(nr, date);
    }
}
