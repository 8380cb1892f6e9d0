/*
 * Supplies InterestsPresenter instances for Dagger by taking a Logger and an ArticleCache from
 * their providers and passing them to InterestsModule.providePresenter. get() and provideInstance
 * resolve the providers on every call, and providePresenter builds a new presenter each time, so
 * each call yields a new instance; create() only wraps the module and providers.
 */
package de.belvetix.spieletipps.presentation.interests;

import app.article.ArticleCache;

import de.belvetix.spieletipps.domain.abstraction.Logger;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class InterestsModule_ProvidePresenterFactory implements Provider {
  private final InterestsModule module;

  private final Provider<Logger> loggerProvider;

  private final Provider<ArticleCache> articleCacheProvider;

  public InterestsModule_ProvidePresenterFactory(
      InterestsModule module,
      Provider<Logger> loggerProvider,
      Provider<ArticleCache> articleCacheProvider) {
    this.module = module;
    this.loggerProvider = loggerProvider;
    this.articleCacheProvider = articleCacheProvider;
  }

  @Override
  public InterestsPresenter get() {
    return provideInstance(module, loggerProvider, articleCacheProvider);
  }

  public static InterestsPresenter provideInstance(
      InterestsModule module,
      Provider<Logger> loggerProvider,
      Provider<ArticleCache> articleCacheProvider) {
    return proxyProvidePresenter(module, loggerProvider.get(), articleCacheProvider.get());
  }

  public static InterestsModule_ProvidePresenterFactory create(InterestsModule module,
      Provider<Logger> loggerProvider,
      Provider<ArticleCache> articleCacheProvider) {
    return new InterestsModule_ProvidePresenterFactory(module, loggerProvider, articleCacheProvider);
  }

  public static InterestsPresenter proxyProvidePresenter(InterestsModule instance, Logger logger,
      ArticleCache articleCache) {
    // A null presenter from the module is rejected here with the given message instead of being
    // returned.
    return Preconditions.checkNotNull(instance.providePresenter(logger, articleCache), "Cannot return null from a non-@Nullable @Provides method");
  }
}
