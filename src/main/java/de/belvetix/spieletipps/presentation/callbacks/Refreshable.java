package de.belvetix.spieletipps.presentation.callbacks;

/**
 * Erlaubt das verwenden von Refresh.
 */
public interface Refreshable {

    /**
     * Führe ein Update der Darstellung aus.
     */
    void refresh();
}
