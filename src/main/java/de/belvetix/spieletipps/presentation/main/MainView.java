package de.belvetix.spieletipps.presentation.main;

import de.belvetix.spieletipps.framework.api.entity.Article;

import java.util.HashMap;
import java.util.List;

/**
 * The main view contract of the mvp pattern.
 */
public interface MainView  {

    void hideLoading();

    void showErrorView();

    void updateNewsList();

    void scrollToTop();

    void clearNews();

    void showNoNetwork();

    void hideAll();

    void showLoadingIndicator();

    void showArticles(int category, List<Article> articles);

    void showFilterDialog();

    /**
     * section is an ArticleCache.ArticleSection ordinal, and source is a tag such as
     * "DidEnterFromTopNews".
     */
    void openNewsDetail(int section, int position, String source);

    /**
     * Set true once refreshed articles are shown after the timer has fired.
     */
    void setRefreshing(boolean b);

    void resetLoading();

    void showSections(HashMap<Integer, List<Article>> sectionHashMap);

    void refreshAdapter();

    void setBookmarks(List<Article> topNews);

    void showUpdateRequired();

    /**
     * The presenter passes true when its timer ticks with no result yet.
     */
    void loadNews(boolean overlayTopNews);

    void openSearchScreen();

    void clearSearch();

    /**
     * forceUpdate receives the presenter's articlesOutdated flag.
     */
    void renderNews(HashMap<Integer, List<Article>> map, boolean forceUpdate);

    void showNewsCache(HashMap<Integer, List<Article>> sectionHashMap);

    void sendFeedback();
}
