package de.belvetix.spieletipps.presentation.details;

import app.article.ArticleCache;
import de.belvetix.spieletipps.domain.abstraction.AppSettings;
import de.belvetix.spieletipps.domain.abstraction.AppStateStore;
import de.belvetix.spieletipps.domain.abstraction.Logger;
import de.belvetix.spieletipps.presentation.Navigator;
import de.belvetix.spieletipps.presentation.common.utils.ImageLoader;

/**
 * Static setters that each assign one field of a DetailsItemViewHolder. None checks its argument,
 * so a null passed in is stored as is.
 */
public final class DetailsItemViewHolderMembersInjector {
  public static void injectPresenterHelper(DetailsItemViewHolder instance, ImageLoader presenterHelper) {
    instance.displayHelper = presenterHelper;
  }

  public static void injectNavigator(DetailsItemViewHolder instance, Navigator navigator) {
    instance.navigator = navigator;
  }

  public static void injectErrorHandler(DetailsItemViewHolder instance, Logger errorHandler) {
    instance.analytics = errorHandler;
  }

  /**
   * The AppStateStore goes into the field named articleEvents.
   */
  public static void injectArticleSource(DetailsItemViewHolder instance,
      AppStateStore articleSource) {
    instance.articleEvents = articleSource;
  }

  public static void injectSettings(DetailsItemViewHolder instance, AppSettings settings) {
    instance.userSettings = settings;
  }

  public static void injectCache(DetailsItemViewHolder instance, ArticleCache cache) {
    instance.stateStore = cache;
  }
}
