/*
 * Actions the settings screen forwards: each button, both switches with their new checked state,
 * and the back and up navigation map to one method here.
 */
package de.belvetix.spieletipps.presentation.settings;

/**
 * One method per control of the settings screen.
 */
public interface SettingsPresenter {
    void openTerms();

    void openFeedback();

    void resetSettings();

    void openInterests();

    void goBack();

    void rateApp();

    void changeNightMode(boolean isChecked);

    void changeDataSaveMode(boolean isChecked);

    void openPrivacyManager();

    void showDataSaveInfo();

    void openWhatsNew();

    void openContacts();
}
