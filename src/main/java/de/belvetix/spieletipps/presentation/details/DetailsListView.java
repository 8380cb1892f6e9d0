package de.belvetix.spieletipps.presentation.details;

import app.article.ArticleCache;

import de.belvetix.spieletipps.framework.api.entity.Article;

import java.util.List;

/**
 * View of the article list: loading, empty, retry and error states, plus appending to or replacing
 * the shown list.
 */
public interface DetailsListView {

    void showRetry();

    void showEmptyState();

    void hideProgress();

    void showLoading();

    void showDialog(String title, String description);

    void addArticles(List<Article> articles);

    void showArticles(List<Article> articles, int position, boolean enabled, ArticleLoader loader, ArticleCache articleCache);

    void refresh();

    void showMessage(String msg);
}
