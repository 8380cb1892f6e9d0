package de.belvetix.spieletipps.presentation.callbacks;

/**
 * Empfängt den Ladestatus
 */
public interface LoadingListener {
    /**
     * Called with the current state, true while loading is in progress.
     */
    void setLoading(boolean loading);

}
