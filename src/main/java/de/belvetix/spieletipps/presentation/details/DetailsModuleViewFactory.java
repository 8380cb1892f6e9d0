package de.belvetix.spieletipps.presentation.details;

import c.a.b_2;

import f.a.a_2;

/**
 * Each get asks repositoryProvider for an ArticleLoaderImpl and passes it through the module's
 * provideRepository.
 */
public final class DetailsModuleViewFactory implements a_2<ArticleLoader> {
  private final DetailsModule module;

  private final a_2<ArticleLoaderImpl> repositoryProvider;

  public DetailsModuleViewFactory(DetailsModule module, a_2<ArticleLoaderImpl> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ArticleLoader get() {
    return provideRepository(module, repositoryProvider);
  }

  public static DetailsModuleViewFactory create(DetailsModule module, a_2<ArticleLoaderImpl> repositoryProvider) {
    return new DetailsModuleViewFactory(module, repositoryProvider);
  }

  public static ArticleLoader provideRepository(DetailsModule instance, a_2<ArticleLoaderImpl> repositoryProvider) {
    return proxyProvideRepository(instance, repositoryProvider.get());
  }

  /**
   * The module returns the implementation unchanged, so the loader handed out is the object that
   * came in.
   */
  public static ArticleLoader proxyProvideRepository(DetailsModule instance, ArticleLoaderImpl repository) {
    return b_2.b(instance.provideRepository(repository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
