/*
 * Callback receiving a map from integer keys to checked flags.
 */
package de.belvetix.spieletipps.presentation.common.view.custom.touch;

import java.util.HashMap;

public interface CheckedStatesListener {

    void onCheckedStatesChanged(HashMap<Integer, Boolean> checkedStates);
}
