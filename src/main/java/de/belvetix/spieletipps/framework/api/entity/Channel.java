/*
 * Maps category ordinals to fixed slug strings in a static read-only table and converts between
 * the two in both directions, for single ids or whole lists. An instance holds an include array
 * (in) and an exclude array (nin) of slugs and turns them into a map keyed "$in" and "$nin" for a
 * request filter.
 */
package de.belvetix.spieletipps.framework.api.entity;

import de.belvetix.spieletipps.presentation.category.Category;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Channel {
    /**
     * Keyed by Category ordinal, so reordering that enum changes which id maps to which slug. It
     * is wrapped unmodifiable once filled, so any put after the static block finishes throws
     * UnsupportedOperationException.
     */
    private static  Map<Integer, String> categoryIds = new HashMap<>();
    static {
        categoryIds.put(Category.PC_SPIELE.ordinal(),  "pc-spiele");
        categoryIds.put(Category.PLAYSTATION.ordinal(), "playstation");
        categoryIds.put(Category.XBOX_SPIELE.ordinal(), "xbox-spiele");
        categoryIds.put(Category.MOBILE.ordinal(), "mobile");
        categoryIds.put(Category.NINTENDO.ordinal(), "nintendo");
        categoryIds.put(Category.RETRO.ordinal(), "retro");

        categoryIds = Collections.unmodifiableMap(categoryIds);
    }

    private String[] in = new String[0];

    public Channel(String[] in) {
        this.in = in;
    }

    /**
     * The order follows the map's iteration order, not the order of the puts.
     */
    public static String[] getAllCategories () {
        String[] cats = new String[categoryIds.size()];
        return categoryIds.values().toArray(cats);
    }

    public static String getCategoryNameFromId (int categoryId) {
        return categoryIds.get(categoryId);
    }

    private String[] nin = new String[0];

    /**
     * Keeps input order, skips ids with no slug without error, and repeats duplicates. Example:
     * [PC_SPIELE ordinal, -1, PC_SPIELE ordinal] gives {"pc-spiele", "pc-spiele"}.
     */
    public static String[] getFilteredCategories(List<Integer> categoryIds) {
        List<String> categoryNames = new ArrayList<>();
        for (int i=0; i<categoryIds.size(); i++) {
            if (Channel.categoryIds.containsKey(categoryIds.get(i))) {
                categoryNames.add(Channel.categoryIds.get(categoryIds.get(i)));
            }
        }

        String[] categories = new String[categoryNames.size()];
        for (int i=0; i<categories.length; i++) {
            categories[i] = categoryNames.get(i);
        }

        return categories;
    }

    /**
     * Scans every entry for each name. A name with no match leaves 0 in its slot, and a null name
     * throws.
     */
    public static int[] getFilteredCategoriesIDs(String [] selectedCategories) {
        int[] categoryIds = new int[selectedCategories.length];
        for (int i=0; i<selectedCategories.length; i++) {
            for (Map.Entry<Integer, String> entry : Channel.categoryIds.entrySet()) {
                if (selectedCategories[i].equals(entry.getValue())) {
                    categoryIds[i] = entry.getKey();
                }
            }
        }

        return categoryIds;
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

    /**
     * Empty arrays are left out, so a filter with neither list yields an empty map. A null array
     * throws here because its length is read.
     */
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

    public Channel(String[] in, String[] nin) {
        this.in = in;
        this.nin = nin;
    }
}
