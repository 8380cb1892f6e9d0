package de.belvetix.spieletipps.presentation.settings;

/**
 * Forwards each presenter call straight to the view and keeps no state of its own.
 */
public class SettingsPresenterImpl implements SettingsPresenter {

    private SettingsView view;

    public SettingsPresenterImpl(SettingsView view) {
        this.view = view;
    }

    @Override
    public void openTerms() {
        view.openAbout();
    }

    @Override
    public void openFeedback() {
        view.sendFeedback();
    }

    @Override
    public void resetSettings() {
        // The view sees prepareRestore, then showLoading, then restoreDefaults, in that order.
        view.prepareRestore();
        view.showLoading();
        view.restoreDefaults();
    }

    @Override
    public void openInterests() {
        view.clearCache();
        // hideLoading comes after clearCache, so the indicator stays up until clearing returns.
        view.hideLoading();
    }

    @Override
    public void goBack() {
        view.closeScreen();
    }

    @Override
    public void rateApp() {
        view.goBack();
    }

    @Override
    public void changeNightMode(boolean isChecked) {
        // One switch value drives both push and sound together.
        view.setPushEnabled(isChecked);
        view.setSoundEnabled(isChecked);
    }

    @Override
    public void changeDataSaveMode(boolean isChecked) {
        view.setNotificationsEnabled(isChecked);
    }

    @Override
    public void openPrivacyManager() {
        view.openContact();
    }

    @Override
    public void showDataSaveInfo() {
        view.openLicense();
    }

    @Override
    public void openWhatsNew() {
        view.openTerms();
    }

    @Override
    public void openContacts() {
        view.openRating();
    }
}
