/*
 * Callbacks the presenter uses to show categories, persist order and status maps, send the
 * tracking event and close the screen.
 */
package de.belvetix.spieletipps.presentation.interests;

import java.util.HashMap;

public interface InterestsView {

    void showCategories();
    void saveCategoryOrder(HashMap<Integer, Integer> order);
    void saveCategoryStatuses(HashMap<Integer, Boolean> status);
    void sendCategorySwitchEvent();
    void closeScreen();
}
