package de.belvetix.spieletipps.presentation.presenter;

/**
 * Lebenszyklus einer Präsentation. Engl. "lifecycle"
 */
public interface Lifecycle {

    /**
     * Wird verwendet um eine Instanz zum Leben zu bringen.
     */
    void onCreate();

    /**
     * Wird verwendet, um eine lebendige Instanz wieder zum leben zu bringen.
     */
    void onResume();

    /**
     * Wird zu verwendet um eine lebendige Instanz von ihrem Leben zu "befreien".
     */
    void onPause();

    /**
     * Wird verwendet um eine Instanz endgültig von ihrer Bürde zu befreien.
     */
    void onDestroy();
}
