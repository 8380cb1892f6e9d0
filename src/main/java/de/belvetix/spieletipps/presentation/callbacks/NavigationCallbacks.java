package de.belvetix.spieletipps.presentation.callbacks;

/**
 * Navigiere beidseitig in einer Liste oder frei.
 */
public interface NavigationCallbacks {

    /**
     * Führe eine Navigation zurück aus
     */
    void onBack();

    /**
     * Führe eine Navigation vorwärts aus
     */
    void onForward();
}
