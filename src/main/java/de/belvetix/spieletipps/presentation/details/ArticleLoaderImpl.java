/*
 * Reuses MainNewsPresenter's service wiring and execute() to serve single-article requests. The
 * constructor passes every dependency to the superclass. loadArticle turns an id into the API's
 * article request and hands it, with the subscriber, to the inherited execute.
 */
package de.belvetix.spieletipps.presentation.details;

import app.article.ArticleCache;

import de.belvetix.spieletipps.domain.abstraction.IApiService;
import de.belvetix.spieletipps.domain.abstraction.IAppVersionApiService;
import de.belvetix.spieletipps.domain.abstraction.Logger;
import de.belvetix.spieletipps.framework.api.entity.Article;
import de.belvetix.spieletipps.presentation.rx.EmptySubscriber;
import de.belvetix.spieletipps.presentation.rx.ObservableExecutor;
import de.belvetix.spieletipps.presentation.main.MainNewsPresenter;

public class ArticleLoaderImpl extends MainNewsPresenter implements ArticleLoader {

	public ArticleLoaderImpl(IApiService apiService, Logger analytics, ObservableExecutor executor, ArticleCache articleCache, IAppVersionApiService versionService) {
		super(apiService, analytics, executor, articleCache, versionService);
	}

	@Override
	public void loadArticle(String id, EmptySubscriber<Article> subscriber) {
		// Scheduling and delivery to the subscriber are left to the inherited execute.
		execute(apiService.getArticle(id), subscriber);
	}
}
