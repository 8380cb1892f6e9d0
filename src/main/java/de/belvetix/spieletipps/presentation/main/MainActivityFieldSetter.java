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
   * Initializes the category model field of a MainActivity.
   *
   * @param instance The target instance.
   * @param analytics The article cache which the target should inject.
   */
  public static void setAnalytics(MainActivity instance, ArticleCache analytics) {
    // Despite the method and parameter names, this writes the given ArticleCache to categoryModel
    // and nothing else.
    instance.categoryModel = analytics;
  }
}
