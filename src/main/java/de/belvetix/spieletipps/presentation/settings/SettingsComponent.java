package de.belvetix.spieletipps.presentation.settings;

/**
 * Injects dependencies into a SettingsActivity.
 */
public interface SettingsComponent {

    SettingsActivity injectSettingsActivity(SettingsActivity activity);
}
