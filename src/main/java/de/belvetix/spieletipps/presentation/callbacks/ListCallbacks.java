package de.belvetix.spieletipps.presentation.callbacks;

/**
 * Callbacks zur Verwaltung von Listen.
 */
public interface ListCallbacks {
    /**
     * Mach eine Liste neu
     */
    void onRefresh();

    /**
     * Wiederhole, wasauch immer schief gegangen ist.
     */
    void onRetry();

    /**
     * Lade weitere Einträge
     */
    void onLoadMore();

    /**
     * Entferne alle Einträge
     */
    void onClear();
}
