/*
 * Builds ArticleLoaderImpl instances for dependency injection from five providers. get() delegates
 * to the static provideInstance, which asks every provider for its dependency at that moment and
 * passes the results into a new loader. Each get() call therefore yields a fresh
 * ArticleLoaderImpl. create() is a static shortcut to the constructor, and the factory keeps no
 * state beyond the providers.
 */
package de.belvetix.spieletipps.presentation.details;

import app.article.ArticleCache;

import de.belvetix.spieletipps.domain.abstraction.IApiService;
import de.belvetix.spieletipps.domain.abstraction.IAppVersionApiService;
import de.belvetix.spieletipps.domain.abstraction.Logger;
import de.belvetix.spieletipps.presentation.rx.ObservableExecutor;

import javax.inject.Provider;

public final class ArticleLoaderFactory implements Provider<ArticleLoaderImpl> {
  /**
   * Stored unresolved; nothing is fetched from the providers until get() or provideInstance runs.
   */
  private final Provider<IApiService> apiServiceProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<ObservableExecutor> executorProvider;

  private final Provider<ArticleCache> stateStoreProvider;

  private final Provider<IAppVersionApiService> appVersionServiceProvider;

  public ArticleLoaderFactory(Provider<IApiService> apiServiceProvider,
      Provider<Logger> loggerProvider, Provider<ObservableExecutor> executorProvider,
      Provider<ArticleCache> stateStoreProvider,
      Provider<IAppVersionApiService> appVersionServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.loggerProvider = loggerProvider;
    this.executorProvider = executorProvider;
    this.stateStoreProvider = stateStoreProvider;
    this.appVersionServiceProvider = appVersionServiceProvider;
  }

  @Override
  public ArticleLoaderImpl get() {
    // No caching: repeated calls build separate loaders, each with whatever the providers return
    // at that call.
    return provideInstance(apiServiceProvider, loggerProvider, executorProvider, stateStoreProvider, appVersionServiceProvider);
  }

  public static ArticleLoaderFactory create(Provider<IApiService> apiServiceProvider,
      Provider<Logger> loggerProvider, Provider<ObservableExecutor> executorProvider,
      Provider<ArticleCache> stateStoreProvider,
      Provider<IAppVersionApiService> appVersionServiceProvider) {
    return new ArticleLoaderFactory(apiServiceProvider, loggerProvider, executorProvider, stateStoreProvider, appVersionServiceProvider);
  }

  public static ArticleLoaderImpl provideInstance(Provider<IApiService> apiServiceProvider,
      Provider<Logger> loggerProvider, Provider<ObservableExecutor> executorProvider,
      Provider<ArticleCache> stateStoreProvider,
      Provider<IAppVersionApiService> appVersionServiceProvider) {
    // Argument order follows ArticleLoaderImpl's constructor: api service, logger, executor,
    // cache, version service.
    return new ArticleLoaderImpl(apiServiceProvider.get(), loggerProvider.get(), executorProvider.get(), stateStoreProvider.get(), appVersionServiceProvider.get());
  }
}
