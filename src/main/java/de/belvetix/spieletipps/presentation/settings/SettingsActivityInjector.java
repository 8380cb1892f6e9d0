/*
 * Static setters, one per injectable field of SettingsActivity, that assign the values the
 * activity reads after injection. They write the package-visible fields directly, so they must
 * stay in the activity's package, and each call overwrites whatever the field held.
 */
package de.belvetix.spieletipps.presentation.settings;

import app.article.ArticleCache;

import de.belvetix.spieletipps.domain.abstraction.AppSettings;
import de.belvetix.spieletipps.domain.abstraction.Tracker;
import de.belvetix.spieletipps.domain.abstraction.Logger;
import de.belvetix.spieletipps.presentation.Navigator;

public final class SettingsActivityInjector {
    public static void injectSettings(SettingsActivity target, AppSettings param) {
        target.settings = param;
    }

    public static void injectPresenter(SettingsActivity target, SettingsPresenter param) {
        target.presenter = param;
    }

    public static void injectNavigator(SettingsActivity target, Navigator param) {
        target.navigator = param;
    }

    public static void injectLogger(SettingsActivity target, Logger param) {
        target.logger = param;
    }

    public static void injectTracker(SettingsActivity target, Tracker param) {
        target.tracker = param;
    }

    public static void injectArticleCache(SettingsActivity target, ArticleCache param) {
        target.articleCache = param;
    }
}
