package de.belvetix.spieletipps.presentation.main;

import de.belvetix.spieletipps.domain.abstraction.IApiService;
import de.belvetix.spieletipps.domain.abstraction.IAppVersionApiService;
import de.belvetix.spieletipps.domain.abstraction.Logger;
import de.belvetix.spieletipps.presentation.rx.ObservableExecutor;

import app.article.ArticleCache;

import javax.inject.Provider;

/**
 * Provider that builds a new MainNewsPresenter on every get(). Each dependency is pulled from its
 * own provider at that moment.
 */
public final class MainNewsPresenterFactory implements Provider<MainNewsPresenter> {
    private final Provider<IApiService> apiServiceProvider;

    private final Provider<Logger> abstractionProvider;

    /**
     * Supplies the ObservableExecutor passed to the presenter.
     */
    private final Provider<ObservableExecutor> viewProvider;

    private final Provider<ArticleCache> cacheProvider;

    private final Provider<IAppVersionApiService> appVersionServiceProvider;

    public MainNewsPresenterFactory(Provider<IApiService> apiServiceProvider, Provider<Logger> abstractionProvider, Provider<ObservableExecutor> viewProvider, Provider<ArticleCache> cacheProvider, Provider<IAppVersionApiService> appVersionServiceProvider) {
        this.apiServiceProvider = apiServiceProvider;
        this.abstractionProvider = abstractionProvider;
        this.viewProvider = viewProvider;
        this.cacheProvider = cacheProvider;
        this.appVersionServiceProvider = appVersionServiceProvider;
    }

    public static MainNewsPresenterFactory create(Provider<IApiService> apiServiceProvider, Provider<Logger> abstractionProvider, Provider<ObservableExecutor> viewProvider, Provider<ArticleCache> cacheProvider, Provider<IAppVersionApiService> appVersionServiceProvider) {
        return new MainNewsPresenterFactory(apiServiceProvider, abstractionProvider, viewProvider, cacheProvider, appVersionServiceProvider);
    }

    /**
     * Calls each provider's get() once, in constructor argument order, so scoping of the
     * dependencies is decided by those providers.
     */
    public static MainNewsPresenter newInstance(Provider<IApiService> apiServiceProvider, Provider<Logger> abstractionProvider, Provider<ObservableExecutor> viewProvider, Provider<ArticleCache> cacheProvider, Provider<IAppVersionApiService> appVersionServiceProvider) {
        return new MainNewsPresenter(apiServiceProvider.get(), abstractionProvider.get(), viewProvider.get(), cacheProvider.get(), appVersionServiceProvider.get());
    }

    @Override
    public MainNewsPresenter get() {
        // Nothing is cached here, so repeated calls return distinct presenters.
        return MainNewsPresenterFactory.newInstance(apiServiceProvider, abstractionProvider, viewProvider, cacheProvider, appVersionServiceProvider);
    }
}
