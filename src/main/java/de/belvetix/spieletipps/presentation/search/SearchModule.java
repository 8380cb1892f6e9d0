/*
 * Keeps the SearchScreen handed in by SearchActivity and passes it, with the loader, cache, logger
 * and settings, into a new SearchPresenterImpl on each providePresenter call.
 */
package de.belvetix.spieletipps.presentation.search;

import app.article.ArticleCache;

import de.belvetix.spieletipps.domain.abstraction.AppSettings;
import de.belvetix.spieletipps.domain.abstraction.Logger;

public class SearchModule {
	private SearchScreen view;
	
	public SearchModule(SearchScreen view) {
		this.view = view;
	}
	
	public SearchPresenter providePresenter(SearchLoader useCase,
	                                        ArticleCache articleCache,
	                                        Logger errorHandler,
	                                        AppSettings preferences) {
		return new SearchPresenterImpl(this.view, useCase, articleCache, errorHandler, preferences);
	}
}
