package de.belvetix.spieletipps.presentation.callbacks;

/**
 * Ein Callback für eine Aktion.
 */
public interface ActionListener {
    /**
     * Takes no arguments; the receiver decides what the action does.
     */
    void onAction();
}
