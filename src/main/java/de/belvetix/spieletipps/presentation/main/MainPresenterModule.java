/*
 * Supplies the main screen's presenter and article source. The presenter is built around the view
 * passed in at construction, and the article source is the MainNewsPresenter it receives, returned
 * unchanged.
 */
package de.belvetix.spieletipps.presentation.main;

import app.article.ArticleCache;

import de.belvetix.spieletipps.domain.abstraction.AppSettings;
import de.belvetix.spieletipps.domain.abstraction.Logger;

public class MainPresenterModule {
    private MainView view;

    public MainPresenterModule(MainView view) {
        this.view = view;
    }

    MainPresenter provideMainPresenter(Logger logger, ArticleSource articleSource, ArticleCache articleCache, AppSettings appSettings) {
        return new MainPresenterImpl(view,logger,articleSource,articleCache,appSettings);
    }

    ArticleSource provideArticleSource(MainNewsPresenter presenter) {
        return presenter;
    }
}
