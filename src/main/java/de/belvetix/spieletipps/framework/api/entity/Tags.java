/*
 * Provides the same in/nin filter holder as the channel and flag filters, plus static helpers that
 * translate through a read-only table from integer id to name. getFilteredCategoriesIDs maps names
 * to ids, getFilteredTags maps ids to names, and toMap builds the "$in"/"$nin" request map while
 * skipping empty arrays.
 */
package de.belvetix.spieletipps.framework.api.entity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tags {

    /**
     * Wrapped read-only at class load, so no entries can be added later through this reference.
     */
    private static Map<Integer, String> categoryIds = new HashMap<>();
    static {
        categoryIds = Collections.unmodifiableMap(categoryIds);
    }

    private String[] in = new String[0];

    public Tags(String[] in) {
        this.in = in;
    }

    private String[] nin = new String[0];

    /**
     * Scans all entries for each name. A name with no match leaves 0 in that slot, and the result
     * length always equals the input length.
     */
    public static int[] getFilteredCategoriesIDs(String [] selectedCategories) {
        int[] categoryIds = new int[selectedCategories.length];
        for (int i=0; i<selectedCategories.length; i++) {
            for (Map.Entry<Integer, String> entry : Tags.categoryIds.entrySet()) {
                if (selectedCategories[i].equals(entry.getValue())) {
                    categoryIds[i] = entry.getKey();
                }
            }
        }

        return categoryIds;

    }

    /**
     * Drops unknown ids, so the result can be shorter than the input; order and duplicates are
     * kept.
     */
    public static String[] getFilteredTags(int[] categoryIds) {
        List<String> categoryNames = new ArrayList<>();
        for (int i=0; i<categoryIds.length; i++) {
            if (Tags.categoryIds.containsKey(categoryIds[i])) {
                categoryNames.add(Tags.categoryIds.get(categoryIds[i]));
            }
        }

        String[] categories = new String[categoryNames.size()];
        for (int i=0; i<categories.length; i++) {
            categories[i] = categoryNames.get(i);
        }

        return categories;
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

    public Tags(String[] in, String[] nin) {
        this.in = in;
        this.nin = nin;
    }
}
