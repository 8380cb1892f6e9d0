/*
 * Receives the swipe and move events from ItemTouchCallback, given as adapter positions.
 */
package de.belvetix.spieletipps.presentation.common.view.custom.touch;

public interface ItemActionListener {

    void onItemSwiped(int index);

    void onItemMoved(int oldIndex, int newIndex);
}
