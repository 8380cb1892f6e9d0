/*
 * Holds include (in) and exclude (nin) flag arrays, both empty by default, and turns them into a
 * map keyed "$in" and "$nin" that skips empty arrays. TOPNEWS is a flag value a caller can put in
 * either array.
 */
package de.belvetix.spieletipps.framework.api.entity;

import java.util.HashMap;
import java.util.Map;

public class Flags {
    public static String TOPNEWS = "topnews";

    private String[] in = new String[0];
    private String[] nin = new String[0];

    public Flags(String[] in) {
        this.in = in;
    }

    public String[] getIn() {
        return in;
    }

    public String[] getNin() {
        return nin;
    }

    public void setIn(String[] in) {
        this.in = in;
    }

    public void setNin(String[] nin) {
        this.nin = nin;
    }

    public Map<String, String[]> toMap () {
        Map<String, String[]> map = new HashMap<>();
        if (getIn().length > 0) {
            map.put("$in", getIn());
        }
        if (getNin().length > 0) {
            map.put("$nin", getNin());
        }

        return map;
    }

    public Flags(String[] in, String[] nin) {
        this.in = in;
        this.nin = nin;
    }
}
