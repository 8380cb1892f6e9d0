/*
 * Builds the details presenter around one fixed DetailsListView and exposes ArticleLoaderImpl as
 * the ArticleLoader.
 */
package de.belvetix.spieletipps.presentation.details;

import app.article.ArticleCache;
import de.belvetix.spieletipps.domain.abstraction.Tracker;
import de.belvetix.spieletipps.domain.abstraction.Logger;

public class DetailsModule {

	private DetailsListView view;

	public DetailsModule(DetailsListView view){

		this.view = view;
	}

	/**
	 * Each call creates a new DetailsPresenter, all sharing the view given to the constructor.
	 */
	DetailsScreenPresenter providePresenter(Logger errorHandler, ArticleLoader repository, Tracker tracker, ArticleCache cache){
		return new DetailsPresenter(view, errorHandler, repository, tracker, cache);
	}

    ArticleLoader provideArticleLoader(ArticleLoaderImpl repository){
		return repository;
    }
}
