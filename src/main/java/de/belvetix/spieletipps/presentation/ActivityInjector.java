package de.belvetix.spieletipps.presentation;

import de.belvetix.spieletipps.domain.abstraction.AppSettings;
import de.belvetix.spieletipps.domain.abstraction.AppStateStore;
import de.belvetix.spieletipps.domain.abstraction.Logger;

/**
 * Assigns BaseActivity's protected fields directly. No null checks.
 */
public final class ActivityInjector {

    public static void injectSessionStore(BaseActivity activity, AppStateStore appStateStore) {
        activity.sessionStore = appStateStore;
    }

    public static void injectThemeSettings(BaseActivity activity, Logger themeSettings) {
        activity.themeSettings = themeSettings;
    }

    public static void injectNavigator(BaseActivity activity, Navigator navigator) {
        activity.navigator = navigator;
    }

    public static void injectAppSettings(BaseActivity activity, AppSettings appSettings) {
        activity.appSettings = appSettings;
    }

}
