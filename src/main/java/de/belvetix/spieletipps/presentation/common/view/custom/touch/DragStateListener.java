/*
 * View holders implement this; ItemTouchCallback calls it when interaction begins and ends.
 */
package de.belvetix.spieletipps.presentation.common.view.custom.touch;

public interface DragStateListener {

    void onDragStarted();

    void onDragFinished();
}
