package de.belvetix.spieletipps.presentation.search;

import app.article.ArticleCache;

import de.belvetix.spieletipps.domain.abstraction.IApiService;
import de.belvetix.spieletipps.domain.abstraction.IAppVersionApiService;
import de.belvetix.spieletipps.domain.abstraction.IGamesApiService;
import de.belvetix.spieletipps.domain.abstraction.Logger;
import de.belvetix.spieletipps.presentation.rx.ObservableExecutor;

import javax.inject.Provider;

/**
 * Builds a new SearchLoader on every get(); nothing is cached here.
 */
public final class SearchLoader_Factory implements Provider<SearchLoader> {
  private final Provider<IApiService> apiServiceProvider;

  private final Provider<IGamesApiService> gamesApiServiceProvider;

  /**
   * Despite its name, this supplies the Logger that SearchLoader takes as errorHandler.
   */
  private final Provider<Logger> localCacheProvider;

  private final Provider<ObservableExecutor> requestExecutorProvider;

  private final Provider<ArticleCache> eventBusProvider;

  private final Provider<IAppVersionApiService> appVersionApiServiceProvider;

  public SearchLoader_Factory(
      Provider<IApiService> apiServiceProvider,
      Provider<IGamesApiService> gamesApiServiceProvider,
      Provider<Logger> localCacheProvider,
      Provider<ObservableExecutor> requestExecutorProvider,
      Provider<ArticleCache> eventBusProvider,
      Provider<IAppVersionApiService> appVersionApiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.gamesApiServiceProvider = gamesApiServiceProvider;
    this.localCacheProvider = localCacheProvider;
    this.requestExecutorProvider = requestExecutorProvider;
    this.eventBusProvider = eventBusProvider;
    this.appVersionApiServiceProvider = appVersionApiServiceProvider;
  }

  @Override
  public SearchLoader get() {
    // Each call asks every provider for a fresh value.
    return newInstance(apiServiceProvider, gamesApiServiceProvider, localCacheProvider, requestExecutorProvider, eventBusProvider, appVersionApiServiceProvider);
  }

  public static SearchLoader_Factory create(
      Provider<IApiService> apiServiceProvider,
      Provider<IGamesApiService> gamesApiServiceProvider,
      Provider<Logger> localCacheProvider,
      Provider<ObservableExecutor> requestExecutorProvider,
      Provider<ArticleCache> eventBusProvider,
      Provider<IAppVersionApiService> appVersionApiServiceProvider) {
    return new SearchLoader_Factory(apiServiceProvider, gamesApiServiceProvider, localCacheProvider, requestExecutorProvider, eventBusProvider, appVersionApiServiceProvider);
  }

  /**
   * Arguments go to SearchLoader in constructor order: api service, games api, logger, executor,
   * article cache and version api. Reordering would mismatch same-shaped parameters.
   */
  public static SearchLoader newInstance(
      Provider<IApiService> apiServiceProvider,
      Provider<IGamesApiService> gamesApiServiceProvider,
      Provider<Logger> localCacheProvider,
      Provider<ObservableExecutor> requestExecutorProvider,
      Provider<ArticleCache> eventBusProvider,
      Provider<IAppVersionApiService> appVersionApiServiceProvider) {
    // Calls get() on each provider once per new instance.
    return new SearchLoader(apiServiceProvider.get(), gamesApiServiceProvider.get(), localCacheProvider.get(), requestExecutorProvider.get(), eventBusProvider.get(), appVersionApiServiceProvider.get());
  }
}
