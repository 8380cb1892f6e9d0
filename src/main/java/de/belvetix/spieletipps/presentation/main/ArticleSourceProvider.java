/*
 * Supplies an ArticleSource on demand by taking a MainNewsPresenter from its provider and passing
 * it through the module's provideArticleSource. get delegates to provideInstance, which resolves
 * the presenter first and then hands it to proxyProvideArticleSource. There a null result from the
 * module becomes a NullPointerException carrying the given message.
 */
package de.belvetix.spieletipps.presentation.main;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ArticleSourceProvider implements Provider<ArticleSource> {
    private final MainPresenterModule module;

    private final Provider<MainNewsPresenter> newsPresenterProvider;

    public ArticleSourceProvider(MainPresenterModule module, Provider<MainNewsPresenter> newsPresenterProvider) {
        this.module = module;
        this.newsPresenterProvider = newsPresenterProvider;
    }

    public static ArticleSourceProvider create(MainPresenterModule module, Provider<MainNewsPresenter> newsPresenterProvider) {
        return new ArticleSourceProvider(module, newsPresenterProvider);
    }

    public static ArticleSource provideInstance(MainPresenterModule module, Provider<MainNewsPresenter> newsPresenterProvider) {
        return proxyProvideArticleSource(module, newsPresenterProvider.get());
    }

    public static ArticleSource proxyProvideArticleSource(MainPresenterModule instance, MainNewsPresenter presenter) {
        // Because provideArticleSource returns its argument unchanged, this check fails only when
        // the presenter provider itself yields null.
        return Preconditions.checkNotNull(instance.provideArticleSource(presenter), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public ArticleSource get() {
        return ArticleSourceProvider.provideInstance(module, newsPresenterProvider);
    }
}
