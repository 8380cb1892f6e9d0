package de.belvetix.spieletipps.presentation.main;

import de.belvetix.spieletipps.framework.api.entity.Article;

import java.util.HashMap;
import java.util.List;

/**
 * The main view contract of the mvp pattern.
 */
public interface MainView  {

    void updateConnectionState();

    void showErrorView();

    void showNewsPage();

    void onRefreshFinished();

    void showSplash();

    void showEndOfLife();

    void closeScreen();

    void showLoadingIndicator();

    void showArticles(int category, List<Article> articles);

    void openSettings();

    /**
     * section is an ArticleCache.ArticleSection ordinal, and source is a tag such as
     * "DidEnterFromTopNews".
     */
    void openNewsDetail(int section, int position, String source);

    /**
     * Switches the screen's controls off while a refresh runs and on once refreshed articles are
     * shown after the timer has fired.
     */
    void setControlsEnabled(boolean enabled);

    void resetLoading();

    void showSections(HashMap<Integer, List<Article>> sectionHashMap);

    void startCategoryTracking();

    void showTopNews(List<Article> topNews);

    void showUpdateRequired();

    /**
     * The presenter passes true when its timer ticks with no result yet.
     */
    void showSplashProgress(boolean visible);

    void openSearchScreen();

    void clearSearch();

    /**
     * forceUpdate receives the presenter's articlesOutdated flag.
     */
    void renderNews(HashMap<Integer, List<Article>> map, boolean forceUpdate);

    void showNewsCache(HashMap<Integer, List<Article>> sectionHashMap);

    void sendFeedback();
}
