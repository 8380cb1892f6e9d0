package de.belvetix.spieletipps.presentation.callbacks;

/**
 * Expands or collapses the app bar.
 */
public interface ExpandListener {
    /**
     * Called with true when the news list is back at its first item.
     */
    void setExpanded(boolean expanded);

}
