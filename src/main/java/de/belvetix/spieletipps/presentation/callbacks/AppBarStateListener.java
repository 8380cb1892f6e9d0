package de.belvetix.spieletipps.presentation.callbacks;

/**
 * States of the collapsing app bar, as CustomAppBarLayout reports them.
 */
public interface AppBarStateListener {
    /**
     * The app bar is collapsed.
     */
    void onCollapsed();

    /**
     * The app bar is fully expanded again; called after onExpanded.
     */
    void onTopNewsShown();

    /**
     * The app bar is more than half collapsed.
     */
    void onHalfCollapsed();

    /**
     * The app bar is fully expanded.
     */
    void onExpanded();
}
