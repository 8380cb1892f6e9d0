/*
 * Declares the screen operations that SettingsPresenterImpl drives: opening pages, feedback and
 * rating, loading and switch state, closing the screen, and applying the night-mode and data-save
 * flags.
 */
package de.belvetix.spieletipps.presentation.settings;

public interface SettingsView {
    void openTermsPage();
    void sendFeedback();

    void disableSwitches();
    void restoreDefaults();

    void openInterests();

    void closeScreen();

    void showLoading();

    void hideLoading();

    void rateApp();

    void setNightMode(boolean isChecked);

    void setDataSaveMode(boolean isChecked);

    void sendNightModeEvent(boolean isChecked);

    void showWhatsNew();

    void openPrivacyPage();

    void openContactPage();

    void showDataSaveInfo();

}
