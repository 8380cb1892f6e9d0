package de.belvetix.spieletipps.presentation.callbacks;

/**
 * A click on the details toolbar's navigation button.
 */
public interface NavigationClickListener {
    void onNavigationClick();
}
