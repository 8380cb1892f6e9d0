package de.belvetix.spieletipps.presentation.callbacks;

public interface ScrollStateListener {
    /**
     * Receives the news list's new RecyclerView scroll state.
     */
    void onScrollStateChanged(int state);
}
