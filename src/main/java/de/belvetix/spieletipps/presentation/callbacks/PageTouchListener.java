package de.belvetix.spieletipps.presentation.callbacks;

/**
 * Touches on a top news page.
 */
public interface PageTouchListener {
    /**
     * A finger went down on the page.
     */
    void onPageTouched();

    /**
     * The finger was lifted or the touch was cancelled.
     */
    void onPageReleased();
}
