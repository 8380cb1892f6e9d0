package de.belvetix.spieletipps.presentation.callbacks;

/**
 * Blätter Callbacks
 */
public interface PagingCallbacks {
    /**
     * Eine Seite wird geladen
     */
    void onPageLoaded();

    /**
     * Eine Seite konnte nicht geladen werden
     */
    void onPageFailed();
}
