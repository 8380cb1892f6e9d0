/*
 * Static setters that each assign one dependency directly to the matching @Inject field of a
 * GamesViewHolder. Because they write the fields directly, those fields must stay non-private and
 * this class must stay in the same package.
 */
package de.belvetix.spieletipps.presentation.games;

import app.article.ArticleCache;

import de.belvetix.spieletipps.domain.abstraction.AppSettings;
import de.belvetix.spieletipps.domain.abstraction.Tracker;
import de.belvetix.spieletipps.presentation.Navigator;
import de.belvetix.spieletipps.presentation.common.utils.ImageLoader;

public final class GamesViewHolderInjector {

    /**
     * The appStateStore argument is stored in the tracker field.
     */
    public static void injectTracker(GamesViewHolder instance, Tracker appStateStore) {
        instance.tracker = appStateStore;
    }

    public static void injectArticleCache(GamesViewHolder instance, ArticleCache articleCache) {
        instance.articleCache = articleCache;
    }

    public static void injectImageLoader(GamesViewHolder instance, ImageLoader imageLoader) {
        instance.imageLoader = imageLoader;
    }

    public static void injectNavigator(GamesViewHolder instance, Navigator navigator) {
        instance.navigator = navigator;
    }

    public static void injectAppSettings(GamesViewHolder instance, AppSettings appSettings) {
        instance.appSettings = appSettings;
    }

}
