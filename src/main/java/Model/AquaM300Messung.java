/*
 * Parses a measurement file, one line at a time, into three lists chosen by type code. The
 * constructor reads the whole file as UTF-8, skips blank lines and passes every other line to
 * addLine. addLine splits the line, parses the number and appends a new measurement to the list
 * its type selects. Each getter creates its list on first use, so a type with no lines still gives
 * an empty list, never null. Any malformed line stops reading with an IOException, and no object
 * is made.
 */
package Model;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Vector;

/**
 * One measurement set, read from a measurement file: one measurement a line, "type;nr;date", with
 * type 0 = H2, 1 = Geo, 2 = DM. Blank lines are skipped.
 */
public class AquaM300Messung {

    /**
     * Null until its getter is first called; each list keeps the file order of its own type.
     */
    private Vector<H2Messung> h2List;
    private Vector<GeoMessung> geoList;
    private Vector<DMMessung> dmList;

    /**
     * @throws IOException wenn die Datei nicht gelesen oder nicht verstanden werden kann
     */
    public AquaM300Messung(File file) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.trim().length() > 0)
                    addLine(line);
            }
        } finally {
            // In finally, so the file is closed even when a line fails to parse.
            reader.close();
        }
    }

    private void addLine(String line) throws IOException {
        // The limit of 3 keeps any further semicolons in the date field, so "0;1;a;b" gives the
        // date "a;b".
        String[] fields = line.split(";", 3);
        if (fields.length < 3)
            throw new IOException("Zeile ohne type;nr;date: " + line);
        int nr;
        try {
            nr = Integer.parseInt(fields[1].trim());
        } catch (NumberFormatException ex) {
            throw new IOException("Keine Nummer: " + line);
        }
        String date = fields[2].trim();
        switch (fields[0].trim()) {
            case "0":
                getH2_List().add(new H2Messung(nr, date));
                break;
            case "1":
                getGeo_List().add(new GeoMessung(nr, date));
                break;
            case "2":
                getDM_List().add(new DMMessung(nr, date));
                break;
            default:
                throw new IOException("Unbekannter Messungstyp: " + line);
        }
    }

    public Vector<H2Messung> getH2_List() {
        if (h2List == null)
            h2List = new Vector<H2Messung>();
        return h2List;
    }

    public Vector<GeoMessung> getGeo_List() {
        if (geoList == null)
            geoList = new Vector<GeoMessung>();
        return geoList;
    }

    public Vector<DMMessung> getDM_List() {
        if (dmList == null)
            dmList = new Vector<DMMessung>();
        return dmList;
    }
}
