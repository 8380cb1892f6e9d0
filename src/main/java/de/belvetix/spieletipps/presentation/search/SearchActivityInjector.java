/*
 * Writes each of the four dependencies straight into SearchActivity's fields; this works only
 * because those fields are package-private and this class shares their package, and they must be
 * set before onCreate reads settings.
 */
package de.belvetix.spieletipps.presentation.search;

import app.article.ArticleCache;
import de.belvetix.spieletipps.domain.abstraction.AppSettings;
import de.belvetix.spieletipps.domain.abstraction.Tracker;

public final class SearchActivityInjector {

    public static void injectTracker(SearchActivity target, Tracker param) {
        target.tracker = param;
    }

    public static void injectArticleCache(SearchActivity target, ArticleCache param) {
        target.articleCache = param;
    }

    public static void injectSettings(SearchActivity target, AppSettings param) {
        target.settings = param;
    }

    public static void injectPresenter(SearchActivity target, SearchPresenter param) {
        target.presenter = param;
    }
}
