/*
 * Static setters that write collaborators into BaseActivity's protected fields, which this class
 * can reach because it shares the package. BaseActivity.onCreate reads appSettings and onResume
 * reads navigator, so those two must be injected before then.
 */
package de.belvetix.spieletipps.presentation;

import de.belvetix.spieletipps.domain.abstraction.AppSettings;
import de.belvetix.spieletipps.domain.abstraction.Tracker;
import de.belvetix.spieletipps.domain.abstraction.Logger;

public final class ActivityInjector {

    public static void injectTracker(BaseActivity activity, Tracker tracker) {
        activity.tracker = tracker;
    }

    public static void injectLogger(BaseActivity activity, Logger logger) {
        activity.logger = logger;
    }

    public static void injectNavigator(BaseActivity activity, Navigator navigator) {
        activity.navigator = navigator;
    }

    public static void injectAppSettings(BaseActivity activity, AppSettings appSettings) {
        activity.appSettings = appSettings;
    }

}
