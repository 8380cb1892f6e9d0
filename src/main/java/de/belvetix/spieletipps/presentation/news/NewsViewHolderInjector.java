package de.belvetix.spieletipps.presentation.news;

import app.article.ArticleCache;

import de.belvetix.spieletipps.domain.abstraction.AppSettings;
import de.belvetix.spieletipps.domain.abstraction.AppStateStore;
import de.belvetix.spieletipps.domain.abstraction.Logger;
import de.belvetix.spieletipps.presentation.Navigator;
import de.belvetix.spieletipps.presentation.common.utils.ImageLoader;

/**
 * Each setter writes straight into a NewsViewHolder field whose name differs from the setter's.
 * Check the parameter type: setAppSettings stores an AppStateStore as rateRepository, and
 * setBookmarkStore stores a Logger as newsRepository.
 */
public final class NewsViewHolderInjector {

    public static void setAppSettings(NewsViewHolder newsViewHolder, AppStateStore appStateStore) {
        newsViewHolder.rateRepository = appStateStore;
    }

    public static void setAdController(NewsViewHolder newsViewHolder, ArticleCache articleCache) {
        newsViewHolder.articleCache = articleCache;
    }

    public static void setImageLoader(NewsViewHolder newsViewHolder, ImageLoader imageLoader) {
        newsViewHolder.imageLoader = imageLoader;
    }

    public static void setBookmarkStore(NewsViewHolder newsViewHolder, Logger logger) {
        newsViewHolder.newsRepository = logger;
    }

    public static void setDisplayHelper(NewsViewHolder newsViewHolder, Navigator navigator) {
        newsViewHolder.navigator = navigator;
    }

    public static void setRepository(NewsViewHolder newsViewHolder, AppSettings appSettings) {
        newsViewHolder.appSettings = appSettings;
    }
}
