/*
 * Builds a SearchPresenter on each get by pulling the loader, article cache, logger and settings
 * from their providers and passing them to the module's providePresenter. Fresh dependencies are
 * requested on every call, so any sharing of instances is up to the providers. A null from the
 * module fails with the given message instead of being returned.
 */
package de.belvetix.spieletipps.presentation.search;

import app.article.ArticleCache;

import de.belvetix.spieletipps.domain.abstraction.AppSettings;
import de.belvetix.spieletipps.domain.abstraction.Logger;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class SearchPresenter_Factory implements Provider<SearchPresenter> {
    private final SearchModule module;
    private final Provider<SearchLoader> loaderProvider;
    private final Provider<ArticleCache> cacheProvider;
    private final Provider<Logger> loggerProvider;
    private final Provider<AppSettings> settingsProvider;

    public SearchPresenter_Factory(SearchModule module, Provider<SearchLoader> loaderProvider, Provider<ArticleCache> cacheProvider, Provider<Logger> loggerProvider, Provider<AppSettings> settingsProvider) {
        this.module = module;
        this.loaderProvider = loaderProvider;
        this.cacheProvider = cacheProvider;
        this.loggerProvider = loggerProvider;
        this.settingsProvider = settingsProvider;
    }

    @Override
    public SearchPresenter get() {
        // Reads each provider once per call, in the order loader, cache, logger, settings.
        return Preconditions.checkNotNull(module.providePresenter(loaderProvider.get(), cacheProvider.get(), loggerProvider.get(), settingsProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Static form of the constructor, with the same arguments in the same order.
     */
    public static SearchPresenter_Factory create(SearchModule module, Provider<SearchLoader> loaderProvider, Provider<ArticleCache> cacheProvider, Provider<Logger> loggerProvider, Provider<AppSettings> settingsProvider) {
        return new SearchPresenter_Factory(module, loaderProvider, cacheProvider, loggerProvider, settingsProvider);
    }
}
