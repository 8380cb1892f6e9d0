/*
 * Keeps the SettingsView passed at construction and wraps it in a new SettingsPresenterImpl on
 * each createPresenter call.
 */
package de.belvetix.spieletipps.presentation.settings;

public class SettingsModule {

    private SettingsView view;

    public SettingsModule(SettingsView view) {
        this.view = view;
    }

    SettingsPresenter createPresenter() {
        return new SettingsPresenterImpl(view);
    }
}
