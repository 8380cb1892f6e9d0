package de.belvetix.spieletipps.presentation.details;

import app.article.ArticleCache;

import de.belvetix.spieletipps.framework.api.entity.Article;

import java.util.List;

/**
 * The details screen as its presenter sees it: the shown articles, reading time and detail
 * events, reloading and leaving the screen.
 */
public interface DetailsListView {

    void reloadArticles();

    void startReadingTimer();

    void clearArticles();

    void openMainScreen();

    void sendEnterDetailEvent(String origin, String articleId);

    void addArticles(List<Article> articles);

    void showArticles(List<Article> articles, int position, boolean enabled, ArticleLoader loader, ArticleCache articleCache);

    void closeScreen();

    void sendTimeSpentReading(String articleId);
}
