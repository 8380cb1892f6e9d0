package de.belvetix.spieletipps.presentation.callbacks;

public interface IndexListener {
    /**
     * Reports the selected index, passed in as position.
     */
    void onIndexSelected(int position);
}
