package de.belvetix.spieletipps.presentation.callbacks;

/**
 * Callbacks für Listendarstellungen
 */
public interface PositionListener {
    /**
     * Receives the new position within a list presentation.
     */
    void onPositionChanged(int position);
}
