/*
 * Static setters that write the tracker and settings into App's package-private injected fields
 * from within the same package.
 */
package de.belvetix.spieletipps.presentation;

import de.belvetix.spieletipps.domain.abstraction.AppSettings;
import de.belvetix.spieletipps.domain.abstraction.Tracker;

public final class AppInjector {

    public static void injectTracker(App app, Tracker tracker) {
        app.tracker = tracker;
    }

    public static void injectSettings(App app, AppSettings settings) {
        app.settings = settings;
    }
}
