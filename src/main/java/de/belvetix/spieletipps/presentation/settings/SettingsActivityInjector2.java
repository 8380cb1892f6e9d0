package de.belvetix.spieletipps.presentation.settings;

/**
 * Injects dependencies into a SettingsActivity.
 */
public interface SettingsActivityInjector2 {

    SettingsActivity injectSettingsActivity(SettingsActivity activity);
}
