package de.belvetix.spieletipps.presentation.main;

import app.article.ArticleCache;

/**
 * Provides init methods to inject dependencies into a MainActivity.
 */
public final class MainActivityFieldSetter {

  /**
   * Initializes the presenter field of a MainActivity.
   *
   * @param instance The target instance.
   * @param presenter The presenter which the target should inject.
   */
  public static void setPresenter(MainActivity instance, MainPresenter presenter) {
    // Overwrites any presenter already set, with no null check.
    instance.presenter = presenter;
  }

  /**
   * Initializes the article cache field of a MainActivity.
   *
   * @param instance The target instance.
   * @param articleCache The article cache which the target should inject.
   */
  public static void setArticleCache(MainActivity instance, ArticleCache articleCache) {
    instance.articleCache = articleCache;
  }
}
