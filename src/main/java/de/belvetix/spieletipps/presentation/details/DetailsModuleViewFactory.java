package de.belvetix.spieletipps.presentation.details;


import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Each get asks repositoryProvider for an ArticleLoaderImpl and passes it through the module's
 * provideRepository.
 */
public final class DetailsModuleViewFactory implements Provider<ArticleLoader> {
  private final DetailsModule module;

  private final Provider<ArticleLoaderImpl> repositoryProvider;

  public DetailsModuleViewFactory(DetailsModule module, Provider<ArticleLoaderImpl> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ArticleLoader get() {
    return provideRepository(module, repositoryProvider);
  }

  public static DetailsModuleViewFactory create(DetailsModule module, Provider<ArticleLoaderImpl> repositoryProvider) {
    return new DetailsModuleViewFactory(module, repositoryProvider);
  }

  public static ArticleLoader provideRepository(DetailsModule instance, Provider<ArticleLoaderImpl> repositoryProvider) {
    return proxyProvideRepository(instance, repositoryProvider.get());
  }

  /**
   * The module returns the implementation unchanged, so the loader handed out is the object that
   * came in.
   */
  public static ArticleLoader proxyProvideRepository(DetailsModule instance, ArticleLoaderImpl repository) {
    return Preconditions.checkNotNull(instance.provideRepository(repository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
