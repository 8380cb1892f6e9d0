/*
 * Provider that builds a new SearchLoader on every get(), taking one value from each of its six
 * dependency providers and passing them in constructor order. The constructor and create only
 * store the providers, so nothing is pulled from them until get or newInstance runs, and the
 * factory itself keeps no loader.
 */
package de.belvetix.spieletipps.presentation.search;

import app.article.ArticleCache;

import de.belvetix.spieletipps.domain.abstraction.IApiService;
import de.belvetix.spieletipps.domain.abstraction.IAppVersionApiService;
import de.belvetix.spieletipps.domain.abstraction.IGamesApiService;
import de.belvetix.spieletipps.domain.abstraction.Logger;
import de.belvetix.spieletipps.presentation.rx.ObservableExecutor;

import javax.inject.Provider;

public final class SearchLoader_Factory implements Provider<SearchLoader> {
  /**
   * One provider per SearchLoader constructor parameter, kept unresolved until a loader is built.
   */
  private final Provider<IApiService> apiServiceProvider;

  private final Provider<IGamesApiService> gamesApiServiceProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<ObservableExecutor> executorProvider;

  private final Provider<ArticleCache> articleCacheProvider;

  private final Provider<IAppVersionApiService> appVersionApiServiceProvider;

  public SearchLoader_Factory(
      Provider<IApiService> apiServiceProvider,
      Provider<IGamesApiService> gamesApiServiceProvider,
      Provider<Logger> loggerProvider,
      Provider<ObservableExecutor> executorProvider,
      Provider<ArticleCache> articleCacheProvider,
      Provider<IAppVersionApiService> appVersionApiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.gamesApiServiceProvider = gamesApiServiceProvider;
    this.loggerProvider = loggerProvider;
    this.executorProvider = executorProvider;
    this.articleCacheProvider = articleCacheProvider;
    this.appVersionApiServiceProvider = appVersionApiServiceProvider;
  }

  @Override
  public SearchLoader get() {
    // Delegates to newInstance, so each call asks every provider again.
    return newInstance(apiServiceProvider, gamesApiServiceProvider, loggerProvider, executorProvider, articleCacheProvider, appVersionApiServiceProvider);
  }

  /**
   * Static entry point that stores the providers without resolving any of them.
   */
  public static SearchLoader_Factory create(
      Provider<IApiService> apiServiceProvider,
      Provider<IGamesApiService> gamesApiServiceProvider,
      Provider<Logger> loggerProvider,
      Provider<ObservableExecutor> executorProvider,
      Provider<ArticleCache> articleCacheProvider,
      Provider<IAppVersionApiService> appVersionApiServiceProvider) {
    return new SearchLoader_Factory(apiServiceProvider, gamesApiServiceProvider, loggerProvider, executorProvider, articleCacheProvider, appVersionApiServiceProvider);
  }

  public static SearchLoader newInstance(
      Provider<IApiService> apiServiceProvider,
      Provider<IGamesApiService> gamesApiServiceProvider,
      Provider<Logger> loggerProvider,
      Provider<ObservableExecutor> executorProvider,
      Provider<ArticleCache> articleCacheProvider,
      Provider<IAppVersionApiService> appVersionApiServiceProvider) {
    // Argument order follows SearchLoader's constructor: loggerProvider feeds the errorHandler
    // parameter and articleCacheProvider the articleCache one; swapping two providers of different
    // types would not compile, but the order must match.
    return new SearchLoader(apiServiceProvider.get(), gamesApiServiceProvider.get(), loggerProvider.get(), executorProvider.get(), articleCacheProvider.get(), appVersionApiServiceProvider.get());
  }
}
