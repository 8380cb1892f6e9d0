package de.belvetix.spieletipps.presentation.interests;

import app.article.ArticleCache;

import de.belvetix.spieletipps.domain.abstraction.Logger;

import java.util.HashMap;

public class InterestsPresenterImpl implements InterestsPresenter {

    private InterestsView view;

    private Logger logger;
    private ArticleCache articleCache;

    // Set once a category status was changed; dismiss() then calls sendCategorySwitchEvent() first.
    private boolean statusUpdated = false;

    public InterestsPresenterImpl(InterestsView v, Logger logger, ArticleCache articleCache) {
        this.view = v;
        this.logger = logger;
        this.articleCache = articleCache;
    }

    public void onCreate() {
        view.showCategories();
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onDestroy() {
    }

    /**
     * Order changes leave statusUpdated untouched, so on their own they never trigger
     * sendCategorySwitchEvent().
     */
    public void updateCategoryOrder(HashMap<Integer, Integer> order) {
        view.saveCategoryOrder(order);
    }

    @Override
    public void updateCategoryStatuses(HashMap<Integer, Boolean> status) {
        statusUpdated = true;
        view.saveCategoryStatuses(status);
        // Sets the interests-changed flag on the first status change. Later changes leave it true.
        if (!articleCache.isInterestsChanged()) {
            articleCache.setInterestsChanged(true);
        }
    }

    @Override
    public void dismiss() {
        // The event is only sent after at least one status change. Closing follows in every case.
        if (statusUpdated) {
            view.sendCategorySwitchEvent();
        }

        view.closeScreen();
    }
}
