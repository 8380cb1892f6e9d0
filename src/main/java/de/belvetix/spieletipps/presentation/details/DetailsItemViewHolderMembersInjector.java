/*
 * Static setters that each assign one dependency straight to a field of a given
 * DetailsItemViewHolder. They do no null checks and return nothing, so the caller decides which
 * fields get filled and in what order, and the holder's fields must be visible to this package.
 */
package de.belvetix.spieletipps.presentation.details;

import app.article.ArticleCache;
import de.belvetix.spieletipps.domain.abstraction.AppSettings;
import de.belvetix.spieletipps.domain.abstraction.Tracker;
import de.belvetix.spieletipps.domain.abstraction.Logger;
import de.belvetix.spieletipps.presentation.Navigator;
import de.belvetix.spieletipps.presentation.common.utils.ImageLoader;

public final class DetailsItemViewHolderMembersInjector {
  public static void injectImageLoader(DetailsItemViewHolder instance, ImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }

  public static void injectNavigator(DetailsItemViewHolder instance, Navigator navigator) {
    instance.navigator = navigator;
  }

  public static void injectLogger(DetailsItemViewHolder instance, Logger logger) {
    instance.logger = logger;
  }

  public static void injectTracker(DetailsItemViewHolder instance,
      Tracker tracker) {
    instance.tracker = tracker;
  }

  /**
   * The AppSettings value lands in the holder's userSettings field.
   */
  public static void injectSettings(DetailsItemViewHolder instance, AppSettings settings) {
    instance.userSettings = settings;
  }

  public static void injectArticleCache(DetailsItemViewHolder instance, ArticleCache articleCache) {
    instance.articleCache = articleCache;
  }
}
