package de.belvetix.spieletipps.presentation.search;

import app.article.ArticleCache;
import de.belvetix.spieletipps.domain.abstraction.AppSettings;
import de.belvetix.spieletipps.domain.abstraction.AppStateStore;

/**
 * Writes directly into SearchActivity's package-private fields, so those fields must not become
 * private.
 */
public final class SearchActivityInjector {

    public static void injectSearchHistory(SearchActivity target, AppStateStore param) {
        target.searchHistory = param;
    }

    public static void injectEventBus(SearchActivity target, ArticleCache param) {
        target.eventBus = param;
    }

    public static void injectSettings(SearchActivity target, AppSettings param) {
        target.settings = param;
    }

    public static void injectPresenter(SearchActivity target, SearchPresenter param) {
        target.presenter = param;
    }
}
