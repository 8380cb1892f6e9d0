/*
 * Callback receiving a map from integer keys to integer values.
 */
package de.belvetix.spieletipps.presentation.common.view.custom.touch;

import java.util.HashMap;

public interface ValuesListener {

    void onValuesChanged(HashMap<Integer, Integer> values);
}
