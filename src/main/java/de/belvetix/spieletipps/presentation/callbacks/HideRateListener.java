package de.belvetix.spieletipps.presentation.callbacks;

/**
 * Told when the rate card is to be removed from the news list.
 */
public interface HideRateListener {
    void onHideRate();
}
