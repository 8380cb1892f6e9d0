package de.belvetix.spieletipps.presentation.main;

import app.article.ArticleCache;

import de.belvetix.spieletipps.domain.abstraction.AppSettings;
import de.belvetix.spieletipps.domain.abstraction.Logger;

/**
 * Module that holds the MainView given to every MainPresenterImpl it creates.
 */
public class MainPresenterModule {
    private MainView source;

    public MainPresenterModule(MainView source) {
        this.source = source;
    }

    /**
     * A new MainPresenterImpl is created on every call.
     */
    MainPresenter provideNewsAdapter(Logger abstraction, ArticleSource presenter, ArticleCache cacheRepository, AppSettings appSettings) {
        return new MainPresenterImpl(source,abstraction,presenter,cacheRepository,appSettings);
    }

    /**
     * Exposes MainNewsPresenter under the ArticleSource interface.
     */
    ArticleSource providePresenter(MainNewsPresenter presenter) {
        return presenter;
    }
}
