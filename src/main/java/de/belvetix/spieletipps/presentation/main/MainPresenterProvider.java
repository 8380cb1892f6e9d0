/*
 * Supplies a MainPresenter on each get by resolving the logger, article source, cache and settings
 * from their providers and handing them to the module's provideMainPresenter. The work happens in
 * provideInstance, so each call fetches a fresh set of dependencies, and nothing is cached here.
 */
package de.belvetix.spieletipps.presentation.main;

import de.belvetix.spieletipps.domain.abstraction.AppSettings;
import de.belvetix.spieletipps.domain.abstraction.Logger;

import app.article.ArticleCache;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MainPresenterProvider implements Provider<MainPresenter> {
    private final MainPresenterModule module;

    private final Provider<Logger> loggerProvider;

    /**
     * Resolved again on every get, so each new presenter gets whatever article source this
     * provider returns at that moment.
     */
    private final Provider<ArticleSource> articleSourceProvider;

    private final Provider<ArticleCache> cacheProvider;

    private final Provider<AppSettings> appSettingsProvider;

    public MainPresenterProvider(MainPresenterModule module, Provider<Logger> loggerProvider, Provider<ArticleSource> articleSourceProvider, Provider<ArticleCache> cacheProvider, Provider<AppSettings> appSettingsProvider) {
        this.module = module;
        this.loggerProvider = loggerProvider;
        this.articleSourceProvider = articleSourceProvider;
        this.cacheProvider = cacheProvider;
        this.appSettingsProvider = appSettingsProvider;
    }

    public static MainPresenterProvider create(MainPresenterModule module, Provider<Logger> loggerProvider, Provider<ArticleSource> articleSourceProvider, Provider<ArticleCache> cacheProvider, Provider<AppSettings> appSettingsProvider) {
        return new MainPresenterProvider(module, loggerProvider, articleSourceProvider, cacheProvider, appSettingsProvider);
    }

    public static MainPresenter provideInstance(MainPresenterModule module, Provider<Logger> loggerProvider, Provider<ArticleSource> articleSourceProvider, Provider<ArticleCache> cacheProvider, Provider<AppSettings> appSettingsProvider) {
        // All four get calls run before the module is called, so a provider that throws stops
        // construction before any presenter exists.
        return proxyProvideMainPresenter(module, loggerProvider.get(), articleSourceProvider.get(), cacheProvider.get(), appSettingsProvider.get());
    }

    public static MainPresenter proxyProvideMainPresenter(MainPresenterModule instance, Logger logger, ArticleSource articleSource, ArticleCache articleCache, AppSettings appSettings) {
        // Throws NullPointerException with this message if the module returns null. Because
        // provideMainPresenter always constructs an instance, that never happens here.
        return Preconditions.checkNotNull(instance.provideMainPresenter(logger, articleSource, articleCache, appSettings), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public MainPresenter get() {
        // Every call builds a separate MainPresenterImpl, and all of them are bound to the
        // module's one view.
        return MainPresenterProvider.provideInstance(module, loggerProvider, articleSourceProvider, cacheProvider, appSettingsProvider);
    }
}
