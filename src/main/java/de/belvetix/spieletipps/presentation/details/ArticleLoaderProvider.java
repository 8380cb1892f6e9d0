package de.belvetix.spieletipps.presentation.details;


import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Each get asks repositoryProvider for an ArticleLoaderImpl and passes it through the module's
 * provideArticleLoader.
 */
public final class ArticleLoaderProvider implements Provider<ArticleLoader> {
  private final DetailsModule module;

  private final Provider<ArticleLoaderImpl> repositoryProvider;

  public ArticleLoaderProvider(DetailsModule module, Provider<ArticleLoaderImpl> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ArticleLoader get() {
    return provideArticleLoader(module, repositoryProvider);
  }

  public static ArticleLoaderProvider create(DetailsModule module, Provider<ArticleLoaderImpl> repositoryProvider) {
    return new ArticleLoaderProvider(module, repositoryProvider);
  }

  public static ArticleLoader provideArticleLoader(DetailsModule instance, Provider<ArticleLoaderImpl> repositoryProvider) {
    return proxyProvideArticleLoader(instance, repositoryProvider.get());
  }

  /**
   * The module returns the implementation unchanged, so the loader handed out is the object that
   * came in.
   */
  public static ArticleLoader proxyProvideArticleLoader(DetailsModule instance, ArticleLoaderImpl repository) {
    return Preconditions.checkNotNull(instance.provideArticleLoader(repository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
