package de.belvetix.spieletipps.presentation.settings;

/**
 * Operations the settings presenter calls on the screen, one method per UI action or switch.
 */
public interface SettingsView {
    void openAbout();
    void sendFeedback();

    void prepareRestore();
    void restoreDefaults();

    void clearCache();

    void closeScreen();

    void showLoading();

    void hideLoading();

    void goBack();

    void setPushEnabled(boolean isChecked);

    void setNotificationsEnabled(boolean isChecked);

    void setSoundEnabled(boolean isChecked);

    void openTerms();

    void openContact();

    void openRating();

    void openLicense();

}
