/*
 * Turns settings-screen actions into calls on the SettingsView given to the constructor. Most
 * methods forward to one view method; reset and night mode call several view methods in a fixed
 * order.
 */
package de.belvetix.spieletipps.presentation.settings;

public class SettingsPresenterImpl implements SettingsPresenter {

    private SettingsView view;

    public SettingsPresenterImpl(SettingsView view) {
        this.view = view;
    }

    @Override
    public void openTerms() {
        view.openTermsPage();
    }

    @Override
    public void openFeedback() {
        view.sendFeedback();
    }

    @Override
    public void resetSettings() {
        // Switches are disabled and the loading indicator raised before restoreDefaults is called;
        // this method does not hide the indicator afterwards.
        view.disableSwitches();
        view.showLoading();
        view.restoreDefaults();
    }

    @Override
    public void openInterests() {
        view.openInterests();
        // hideLoading comes after openInterests, so the indicator stays up until that call returns.
        view.hideLoading();
    }

    @Override
    public void goBack() {
        view.closeScreen();
    }

    @Override
    public void rateApp() {
        view.rateApp();
    }

    @Override
    public void changeNightMode(boolean isChecked) {
        // The same flag goes to both calls, and the mode is applied before the event is sent.
        view.setNightMode(isChecked);
        view.sendNightModeEvent(isChecked);
    }

    @Override
    public void changeDataSaveMode(boolean isChecked) {
        // Unlike night mode, a data-save change sends no event through the view.
        view.setDataSaveMode(isChecked);
    }

    @Override
    public void openPrivacyManager() {
        view.openPrivacyPage();
    }

    @Override
    public void showDataSaveInfo() {
        view.showDataSaveInfo();
    }

    @Override
    public void openWhatsNew() {
        view.showWhatsNew();
    }

    @Override
    public void openContacts() {
        view.openContactPage();
    }
}
