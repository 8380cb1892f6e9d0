/*
 * Contract for fetching one article by id and delivering it to a subscriber, on top of
 * ArticleSource.
 */
package de.belvetix.spieletipps.presentation.details;

import de.belvetix.spieletipps.framework.api.entity.Article;
import de.belvetix.spieletipps.presentation.rx.EmptySubscriber;
import de.belvetix.spieletipps.presentation.main.ArticleSource;

public interface ArticleLoader extends ArticleSource {
	void loadArticle(String id, EmptySubscriber<Article> subscriber);
}
