package de.belvetix.spieletipps.presentation;

import de.belvetix.spieletipps.domain.abstraction.AppSettings;
import de.belvetix.spieletipps.domain.abstraction.AppStateStore;

/**
 * Assigns App's injected fields directly. No null checks.
 */
public final class AppInjector {

    public static void injectStore(App app, AppStateStore store) {
        app.store = store;
    }

    public static void injectSettings(App app, AppSettings settings) {
        app.settings = settings;
    }
}
