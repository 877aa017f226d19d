/*
 * A measurement of type code 2; it adds nothing to Messung.
 */
package Model;

/**
 * Eine DM Messung.
 */
public class DMMessung extends Messung {

    public DMMessung(int nr, String date) {
        super(nr, date);
    }
}
