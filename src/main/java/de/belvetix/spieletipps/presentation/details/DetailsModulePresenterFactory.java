/*
 * Provider that builds a DetailsScreenPresenter on demand. get pulls a logger, article loader,
 * tracker and cache from their providers and hands them to DetailsModule.providePresenter. A null
 * result from the module becomes an exception through Preconditions.checkNotNull, so get either
 * returns a presenter or throws.
 */
package de.belvetix.spieletipps.presentation.details;

import app.article.ArticleCache;
import de.belvetix.spieletipps.domain.abstraction.Tracker;
import de.belvetix.spieletipps.domain.abstraction.Logger;


import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DetailsModulePresenterFactory implements Provider<DetailsScreenPresenter> {
  private final DetailsModule module;

  private final Provider<Logger> loggerProvider;

  private final Provider<ArticleLoader> articleLoaderProvider;

  private final Provider<Tracker> trackerProvider;

  private final Provider<ArticleCache> cacheProvider;

  /**
   * Only the providers are stored; nothing is resolved until get is called.
   */
  public DetailsModulePresenterFactory(DetailsModule module, Provider<Logger> loggerProvider, Provider<ArticleLoader> articleLoaderProvider, Provider<Tracker> trackerProvider, Provider<ArticleCache> cacheProvider) {
    this.module = module;
    this.loggerProvider = loggerProvider;
    this.articleLoaderProvider = articleLoaderProvider;
    this.trackerProvider = trackerProvider;
    this.cacheProvider = cacheProvider;
  }

  @Override
  public DetailsScreenPresenter get() {
    // Each get call asks every provider again, so whether dependencies are shared depends on those
    // providers.
    return providePresenter(module, loggerProvider, articleLoaderProvider, trackerProvider, cacheProvider);
  }

  public static DetailsModulePresenterFactory create(DetailsModule module, Provider<Logger> loggerProvider, Provider<ArticleLoader> articleLoaderProvider, Provider<Tracker> trackerProvider, Provider<ArticleCache> cacheProvider) {
    return new DetailsModulePresenterFactory(module, loggerProvider, articleLoaderProvider, trackerProvider, cacheProvider);
  }

  /**
   * The providers are resolved in argument order: logger, loader, tracker, then cache.
   */
  public static DetailsScreenPresenter providePresenter(DetailsModule instance, Provider<Logger> loggerProvider, Provider<ArticleLoader> articleLoaderProvider, Provider<Tracker> trackerProvider, Provider<ArticleCache> cacheProvider) {
    return proxyProvidePresenter(instance, loggerProvider.get(), articleLoaderProvider.get(), trackerProvider.get(), cacheProvider.get());
  }

  /**
   * Takes values that are already resolved, so a caller holding instances rather than providers
   * can still build the presenter with the same null check.
   */
  public static DetailsScreenPresenter proxyProvidePresenter(DetailsModule instance, Logger errorHandler, ArticleLoader repository, Tracker tracker, ArticleCache cache) {
    return Preconditions.checkNotNull(instance.providePresenter(errorHandler, repository, tracker, cache), "Cannot return null from a non-@Nullable @Provides method");
  }
}
