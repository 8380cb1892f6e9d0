/*
 * Drives the main news screen, where a two-second timer, a version check and a two-stage article
 * load run side by side. Package-visible flags shared with CategoryLoadCallback and
 * ArticleMapLoadCallback decide what the view shows. refresh resets the outcome flags, starts the
 * timer and checks the minimum app version; only when neither an update nor end of life is flagged
 * does it clear the cache state and start loadArticles. Loaders switch to the news page or error
 * view only after the timer has fired, and the tick shows whichever outcome is already known.
 * Swipe refresh skips the timer and the version check.
 */
package de.belvetix.spieletipps.presentation.main;

import app.article.ArticleCache;

import de.belvetix.spieletipps.domain.abstraction.AppSettings;
import de.belvetix.spieletipps.domain.abstraction.Logger;
import de.belvetix.spieletipps.framework.api.entity.Article;
import de.belvetix.spieletipps.framework.api.entity.Channel;
import de.belvetix.spieletipps.framework.api.entity.MinAppVersion;
import de.belvetix.spieletipps.presentation.category.Category;
import de.belvetix.spieletipps.presentation.common.utils.AppUtils;
import de.belvetix.spieletipps.presentation.rx.EmptySubscriber;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class MainPresenterImpl implements MainPresenter {

    MainView view;
    Logger logger;
    ArticleSource articleSource;
    ArticleCache articleCache;
    AppSettings appSettings;

    /**
     * Set by loadArticles and cleared once top news is shown, either by CategoryLoadCallback or by
     * ArticleMapLoadCallback.
     */
    boolean needsRender = false;
    boolean newsReady = false;
    private boolean updateRequired = false;
    private boolean eolRequired = false;

    /**
     * Set by each tick and cleared only by retry; loaders check it before showing the news page or
     * the error view.
     */
    boolean timerFired = false;
    boolean loadFailed = false;

    boolean articlesOutdated = false;

    public MainPresenterImpl(
            MainView view,
            Logger logger,
            ArticleSource articleSource,
            ArticleCache articleCache,
            AppSettings appSettings) {
        this.view = view;
        this.logger = logger;
        this.articleSource = articleSource;
        this.articleCache = articleCache;
        this.appSettings = appSettings;
    }

    /**
     * sections is the cache's section offset map; only its keys matter here, each naming a
     * Category ordinal the user selected.
     */
    private void loadArticles(boolean isSwipeRefresh, HashMap<Integer, Integer> sections) {

        needsRender = true;

        // load only the categories the user has selected

        ArrayList categories = new ArrayList<>();
        ArrayList filteredCategories = new ArrayList<>();

        for (Category category : Category.values()) {
            if (sections.containsKey(category.ordinal())) {
                categories.add(category.ordinal());
            } else {
                filteredCategories.add(category.ordinal());
            }
        }

        Channel filteredChannel = new Channel(Channel.getFilteredCategories(categories));

        // Stage one asks for items 0-4; CategoryLoadCallback then requests the section map, and
        // isSwipeRefresh reaches ArticleMapLoadCallback as its refresh flag.
        articleSource.fetchArticles(filteredChannel, "items=0-4", new CategoryLoadCallback(this, categories, filteredChannel, isSwipeRefresh));
    }

    /**
     * Checks outcomes in a fixed order: ready news wins over a failed load, which wins over a
     * required update, then end of life; with none known yet the splash progress is shown.
     */
    private void onTimerTick(Long aLong) throws Exception {
        timerFired = true;

        if (newsReady) {
            view.startCategoryTracking();
            view.showNewsPage();
        } else if (loadFailed) {
            view.showErrorView();
        } else if (updateRequired) {
            view.showUpdateRequired();
        } else if (eolRequired) {
            view.showEndOfLife();
        } else {
            view.showSplashProgress(true);
        }
    }

    @Override
    public void showCachedNews() {
        view.showNewsCache(articleCache.getSectionArticleMap());
        view.showNewsPage();
    }

    @Override
    public void checkConnection() {
        view.updateConnectionState();
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onDestroy() {
        articleSource.dispose();
    }

    @Override
    public void clearSearch() {
        view.clearSearch();
        onCreate();
    }

    @Override
    public void refresh(int filterpos) {

        // The outcome flags are reset before the new timer starts, so its tick does not act on the
        // previous refresh. timerFired is not reset here.
        view.resetLoading();

        newsReady = false;
        loadFailed = false;
        updateRequired = false;
        eolRequired = false;

        // Unlike the loaders, the tick is not tied to any request; it fires two seconds later on
        // the main thread whether or not they have finished.
        Observable.timer(2L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onTimerTick);

        // check if min version is still valid

        articleSource.fetchMinAppVersions(new EmptySubscriber<List<MinAppVersion>>() {

            @Override
            public void onNext(List<MinAppVersion> minAppVersions) {
                Boolean shouldUpdate = false;
                Boolean eol = false;

                for (MinAppVersion appVersion : minAppVersions) {
                    // Only a min_version above 230 asks for an update: "231" does and "230" does
                    // not. The value must parse as an int.
                    if (appVersion.getKey().equals("min_version") && (Integer.parseInt(appVersion.getValue()) > 230)) {
                        shouldUpdate = true;
                    } else if (appVersion.getKey().equals("show_eol_dialog") && appVersion.getValue().equals("true")) {
                        eol = true;
                    }
                }

                // An update outranks end of life when both are flagged; either one skips the
                // article load, and their screens appear only through onTimerTick.
                if (shouldUpdate) {
                    updateRequired = true;
                } else if (eol) {
                    eolRequired = true;
                } else {
                    // The cache state is cleared before the load, and loadArticles reads the
                    // section offsets only after that call.
                    articleCache.clearState();
                    loadArticles(false, articleCache.getSectionOffsets());
                }
            }

            @Override
            public void onError(Throwable throwable) {
                logger.error(throwable);
                loadFailed = true;
                if (timerFired) {
                    view.showErrorView();
                }
            }
        });
    }

    @Override
    public void sendFeedback() {
        view.sendFeedback();
    }

    @Override
    public void openSearch() {
        view.openSearchScreen();
    }

    @Override
    public void openSettings() {
        view.openSettings();
    }

    @Override
    public void loadCategory(int category, String query) {


        ArrayList categories = new ArrayList();
        Channel channel;

        // FEED loads every category present in the section offsets, while any other category loads
        // alone through a one-element list.
        if (category == Category.FEED.ordinal()) {
            // the feed loads every category the user has selected
            for (Category c : Category.values()) {
                if (articleCache.getSectionOffsets().containsKey(c.ordinal())) {
                    categories.add(c.ordinal());
                }
            }
            channel = new Channel(Channel.getFilteredCategories(categories));
        } else {
            channel = new Channel(Channel.getFilteredCategories(new ArrayList() {{
                add(category);
            }}));
        }

        // query goes to the source as the range; the results go straight to the view under the
        // requested category and are not added to the cache here.
        articleSource.fetchCategoryArticles(category, channel, query, new EmptySubscriber<List<Article>>() {
            @Override
            public void onNext(List<Article> articles) {
                view.showArticles(category, articles);
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                logger.error(throwable);
            }
        });

    }

    /**
     * Unlike retry, this also clears the interests-changed flag and keeps timerFired, so the old tick state
     * still gates what loaders show.
     */
    @Override
    public void reload(int filterpos) {
        view.showSplash();
        articleCache.clearArticles();
        articleCache.setInterestsChanged(false);
        refresh(filterpos);
    }

    @Override
    public void onLoadingFinished() {
        view.updateConnectionState();
    }

    @Override
    public void openTopNews(int position) {
        view.openNewsDetail(ArticleCache.ArticleSection.TOPNEWS.ordinal(), position, "DidEnterFromTopNews");
    }

    /**
     * Pausing marks newsReady so the next onResume restarts category tracking once and clears the
     * flag again.
     */
    @Override
    public void onPause() {
        newsReady = true;
    }

    @Override
    public void onResume() {
        if (newsReady) {
            view.startCategoryTracking();
            newsReady = false;
        }
    }

    @Override
    public void showLoading() {
        view.showLoadingIndicator();
    }

    @Override
    public void loadNews(int filterindex) {
        // Cached data is used only when both sections and top news exist; otherwise a full refresh
        // runs, with its timer and version check.
        if (articleCache.getSectionArticleMap().size() > 0 && articleCache.getTopNews().size() > 0) {

            // Key 0 is preferred for the outdated check, else the first key the map iterates; for
            // example, sections {2, 5} without 0 use whichever key the HashMap yields first.
            int sectionKey = articleCache.getSectionArticleMap().containsKey(0) ? 0 : articleCache.getSectionArticleMap().keySet().iterator().next();
            articlesOutdated = AppUtils.isDateBefore(articleCache.getSectionArticleMap().get(sectionKey).get(0).getDate(), 0L);
            view.showTopNews(articleCache.getTopNews());
            view.renderNews(articleCache.getSectionArticleMap(), articlesOutdated);
            view.showNewsPage();
            view.updateConnectionState();

        } else { // no cached articles or top news
            refresh(filterindex);
        }
    }

    @Override
    public void closeScreen() {

        view.closeScreen();

    }

    @Override
    public void renderCache() {
        view.showTopNews(articleCache.getTopNews());
        view.renderNews(articleCache.getSectionArticleMap(), articlesOutdated);
        view.showNewsPage();
    }

    @Override
    public void retry(int filterpos) {

        view.showSplash();
        articleCache.clearArticles();
        // Clearing timerFired makes the loaders leave the news page and the error view to the new
        // tick, which sets the flag again two seconds later.
        timerFired = false;

        refresh(filterpos);

    }

    /**
     * Swipe refresh reuses the selected sections but skips the timer and the version check;
     * controls stay off until ArticleMapLoadCallback sees timerFired and newsReady.
     */
    @Override
    public void onSwipeRefresh() {
        view.setControlsEnabled(false);
        articleCache.clearArticles();
        loadArticles(true, articleCache.getSectionOffsets());
    }

    @Override
    public void dismissRateArticle() {
        // The view is given the whole section map again after the rate entry is removed.
        articleCache.removeRateArticle();
        view.showNewsCache(articleCache.getSectionArticleMap());
    }

}
