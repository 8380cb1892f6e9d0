package de.belvetix.spieletipps.presentation.main;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Provider for ArticleSource that routes through the module. Whether instances are shared depends
 * only on newsPresenterProvider.
 */
public final class PresenterProvider implements Provider<ArticleSource> {
    private final MainPresenterModule module;

    private final Provider<MainNewsPresenter> newsPresenterProvider;

    public PresenterProvider(MainPresenterModule module, Provider<MainNewsPresenter> newsPresenterProvider) {
        this.module = module;
        this.newsPresenterProvider = newsPresenterProvider;
    }

    public static PresenterProvider create(MainPresenterModule module, Provider<MainNewsPresenter> newsPresenterProvider) {
        return new PresenterProvider(module, newsPresenterProvider);
    }

    public static ArticleSource provideInstance(MainPresenterModule module, Provider<MainNewsPresenter> newsPresenterProvider) {
        // The presenter is obtained first, then passed through the module binding.
        return proxyProvidePresenter(module, newsPresenterProvider.get());
    }

    public static ArticleSource proxyProvidePresenter(MainPresenterModule instance, MainNewsPresenter presenter) {
        // Throws NullPointerException with this message if the module binding returns null.
        return Preconditions.checkNotNull(instance.providePresenter(presenter), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public ArticleSource get() {
        return PresenterProvider.provideInstance(module, newsPresenterProvider);
    }
}
