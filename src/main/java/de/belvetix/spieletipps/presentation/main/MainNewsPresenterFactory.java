/*
 * Builds a new MainNewsPresenter on every get call, resolving all five dependencies from their
 * providers at that moment. create only wraps the providers. newInstance does the work and can be
 * called with the same providers without an instance of this class. Nothing is kept between calls,
 * so two get calls give two presenters that share whatever their providers return.
 */
package de.belvetix.spieletipps.presentation.main;

import de.belvetix.spieletipps.domain.abstraction.IApiService;
import de.belvetix.spieletipps.domain.abstraction.IAppVersionApiService;
import de.belvetix.spieletipps.domain.abstraction.Logger;
import de.belvetix.spieletipps.presentation.rx.ObservableExecutor;

import app.article.ArticleCache;

import javax.inject.Provider;

public final class MainNewsPresenterFactory implements Provider<MainNewsPresenter> {
    private final Provider<IApiService> apiServiceProvider;

    private final Provider<Logger> loggerProvider;

    private final Provider<ObservableExecutor> executorProvider;

    private final Provider<ArticleCache> cacheProvider;

    private final Provider<IAppVersionApiService> appVersionServiceProvider;

    /**
     * Only stores the providers; none of them is asked for a value until a presenter is built.
     */
    public MainNewsPresenterFactory(Provider<IApiService> apiServiceProvider, Provider<Logger> loggerProvider, Provider<ObservableExecutor> executorProvider, Provider<ArticleCache> cacheProvider, Provider<IAppVersionApiService> appVersionServiceProvider) {
        this.apiServiceProvider = apiServiceProvider;
        this.loggerProvider = loggerProvider;
        this.executorProvider = executorProvider;
        this.cacheProvider = cacheProvider;
        this.appVersionServiceProvider = appVersionServiceProvider;
    }

    public static MainNewsPresenterFactory create(Provider<IApiService> apiServiceProvider, Provider<Logger> loggerProvider, Provider<ObservableExecutor> executorProvider, Provider<ArticleCache> cacheProvider, Provider<IAppVersionApiService> appVersionServiceProvider) {
        return new MainNewsPresenterFactory(apiServiceProvider, loggerProvider, executorProvider, cacheProvider, appVersionServiceProvider);
    }

    public static MainNewsPresenter newInstance(Provider<IApiService> apiServiceProvider, Provider<Logger> loggerProvider, Provider<ObservableExecutor> executorProvider, Provider<ArticleCache> cacheProvider, Provider<IAppVersionApiService> appVersionServiceProvider) {
        // Each provider is asked once per presenter, in the constructor's order: API service,
        // logger, executor, cache, version service.
        return new MainNewsPresenter(apiServiceProvider.get(), loggerProvider.get(), executorProvider.get(), cacheProvider.get(), appVersionServiceProvider.get());
    }

    @Override
    public MainNewsPresenter get() {
        return MainNewsPresenterFactory.newInstance(apiServiceProvider, loggerProvider, executorProvider, cacheProvider, appVersionServiceProvider);
    }
}
