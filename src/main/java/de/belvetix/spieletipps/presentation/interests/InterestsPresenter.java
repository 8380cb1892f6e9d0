/*
 * Contract the activity calls into: it receives changed order and status maps, and dismiss() ends
 * the screen, alongside the Lifecycle callbacks.
 */
package de.belvetix.spieletipps.presentation.interests;

import de.belvetix.spieletipps.presentation.presenter.Lifecycle;

import java.util.HashMap;

public interface InterestsPresenter extends Lifecycle {

    void updateCategoryOrder(HashMap<Integer, Integer> order);
    void updateCategoryStatuses(HashMap<Integer, Boolean> status);
    void dismiss();
}
