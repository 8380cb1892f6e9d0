/*
 * Static setters that place the tracker, article cache, image loader, logger, navigator and app
 * settings into a NewsViewHolder, each by assigning one field directly. The class keeps no state
 * of its own, so the calls may come in any order, and a repeated call replaces the earlier value.
 */
package de.belvetix.spieletipps.presentation.news;

import app.article.ArticleCache;

import de.belvetix.spieletipps.domain.abstraction.AppSettings;
import de.belvetix.spieletipps.domain.abstraction.Tracker;
import de.belvetix.spieletipps.domain.abstraction.Logger;
import de.belvetix.spieletipps.presentation.Navigator;
import de.belvetix.spieletipps.presentation.common.utils.ImageLoader;

/**
 * Each setter writes straight into the NewsViewHolder field of the same name.
 */
public final class NewsViewHolderInjector {

    public static void setTracker(NewsViewHolder newsViewHolder, Tracker tracker) {
        newsViewHolder.tracker = tracker;
    }

    public static void setArticleCache(NewsViewHolder newsViewHolder, ArticleCache articleCache) {
        newsViewHolder.articleCache = articleCache;
    }

    /**
     * No check is made on the argument, so passing null clears the field.
     */
    public static void setImageLoader(NewsViewHolder newsViewHolder, ImageLoader imageLoader) {
        newsViewHolder.imageLoader = imageLoader;
    }

    public static void setLogger(NewsViewHolder newsViewHolder, Logger logger) {
        newsViewHolder.logger = logger;
    }

    public static void setNavigator(NewsViewHolder newsViewHolder, Navigator navigator) {
        newsViewHolder.navigator = navigator;
    }

    public static void setAppSettings(NewsViewHolder newsViewHolder, AppSettings appSettings) {
        newsViewHolder.appSettings = appSettings;
    }
}
