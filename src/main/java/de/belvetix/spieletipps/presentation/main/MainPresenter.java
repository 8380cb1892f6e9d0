/*
 * Lists what the main screen can ask of its presenter: loading, refreshing, retrying and reloading
 * news, showing cached articles, opening search, settings, feedback and top news, plus the
 * lifecycle calls inherited from Lifecycle.
 */
package de.belvetix.spieletipps.presentation.main;

import de.belvetix.spieletipps.presentation.presenter.Lifecycle;

/**
 * The main presenter contract of the mvp pattern.
 */
public interface MainPresenter extends Lifecycle {
    void showCachedNews();

    void checkConnection();

    void clearSearch();

    void refresh(int filterpos);

    void sendFeedback();

    void openSearch();

    void openSettings();

    void loadCategory(int category, String filter);

    void reload(int previousFilterPos);

    void onLoadingFinished();

    void openTopNews(int position);

    void showLoading();

    void loadNews(int filterindex);

    void closeScreen();

    void renderCache();

    void retry(int filterpos);

    void onSwipeRefresh();

    void dismissRateArticle();
}
