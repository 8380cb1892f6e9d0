package de.belvetix.spieletipps.presentation.callbacks;

/**
 * Clicks on a top news page.
 */
public interface PageClickListener {
    /**
     * Receives the position of the clicked page.
     */
    void onPageClicked(int position);
}
