/*
 * Handles the second stage of the news load, the section article map that CategoryLoadCallback
 * requests, reading and writing its presenter's article cache and flags rather than the emitted
 * map. Each result sets the outdated flag and shows top news if the first stage left it pending.
 * It then either adds rate and ad entries to the cached sections and shows them (swipe refresh) or
 * renders the sections directly. The news page appears here only when the presenter's timer has
 * already fired and news is ready; otherwise the timer's tick handler decides from newsReady.
 */
package de.belvetix.spieletipps.presentation.main;

import de.belvetix.spieletipps.framework.api.entity.Article;
import de.belvetix.spieletipps.framework.api.entity.Channel;
import de.belvetix.spieletipps.presentation.category.Category;
import de.belvetix.spieletipps.presentation.common.utils.AppUtils;
import de.belvetix.spieletipps.presentation.rx.EmptySubscriber;

import java.util.HashMap;
import java.util.List;

class ArticleMapLoadCallback extends EmptySubscriber<HashMap<Integer, List<Article>>> {

    final CategoryLoadCallback categoryCallback;

    ArticleMapLoadCallback(CategoryLoadCallback categoryLoadCallback) {
        categoryCallback = categoryLoadCallback;
    }

    @Override
    public void onNext(HashMap<Integer, List<Article>> articleMap) {

        HashMap<Integer, List<Article>> currentMap = categoryCallback.presenter.articleCache.getSectionArticleMap();
        int categoryCount = categoryCallback.channel.getIn().length;
        // More than one category in the channel reads the FEED section, and exactly one reads that
        // category's filtered ID, so a three-category channel uses Category.FEED.ordinal() as the
        // key.
        int sectionKey = categoryCount > 1 ? Category.FEED.ordinal()
                : Channel.getFilteredCategoriesIDs(categoryCallback.channel.getIn())[0];
        // The first article of that section decides the outdated flag, which renderNews receives
        // below; the section must exist and hold at least one article.
        categoryCallback.presenter.articlesOutdated = AppUtils.isDateBefore(currentMap.get(sectionKey).get(0).getDate(), 0L);

        // needsRender is set by loadArticles and cleared by CategoryLoadCallback when its batch
        // held exactly five articles, so top news is shown once per load.
        if (categoryCallback.presenter.needsRender) {

            categoryCallback.presenter.articleSource.flattenArticles(categoryCallback.presenter.articleCache.getSectionArticleMap());
            categoryCallback.presenter.view.showTopNews(categoryCallback.presenter.articleCache.getTopNews());
            categoryCallback.presenter.needsRender = false;
        }

        if (categoryCallback.refresh) {

            // use the feed section if present, otherwise the first section

            int location = categoryCallback.presenter.articleCache.getSectionArticleMap().containsKey(Category.FEED.ordinal())
                    ? Category.FEED.ordinal()
                    : categoryCallback.presenter.articleCache.getSectionArticleMap().keySet().iterator().next();

            // insert a rate article at position 3 if flagged

            if (categoryCallback.presenter.articleCache.hasRateArticleFlag()) {
                // The rate entry borrows the date of the section's first article and goes in at
                // index 3, which needs at least three articles already in that list.
                Article rateArticle = new Article();
                rateArticle.setDate(categoryCallback.presenter.articleCache.getSectionArticleMap().get(location).get(0).getDate());
                rateArticle.setRateArticle(true);
                categoryCallback.presenter.articleCache.getSectionArticleMap().get(location).add(3, rateArticle);
            }

            // fill ad positions

            categoryCallback.presenter.articleCache.computeAdPositions();

            // Keys are Category ordinals; positions come from computeAdPositions just above, and
            // setSectionAdInserted records each section that got its ad entry.
            for (Integer i : categoryCallback.presenter.articleCache.getSectionArticleMap().keySet()) {
                if (categoryCallback.presenter.articleCache.needsAdArticle(Category.values()[i])) {
                    Article promotionArticle = new Article();
                    promotionArticle.setDate(categoryCallback.presenter.articleCache.getSectionArticleMap().get(i).get(0).getDate());
                    promotionArticle.setAdArticle(true);
                    categoryCallback.presenter.articleCache.getSectionArticleMap().get(i).add(categoryCallback.presenter.articleCache.getAdPosition(Category.values()[i]), promotionArticle);
                    categoryCallback.presenter.articleCache.setSectionAdInserted(Category.values()[i], true);
                }
            }


            categoryCallback.presenter.view.showSections(categoryCallback.presenter.articleCache.getSectionArticleMap());

        } else {
            categoryCallback.presenter.view.renderNews(categoryCallback.presenter.articleCache.getSectionArticleMap(), categoryCallback.presenter.articlesOutdated);
        }

        // Ready means top news and at least one section are both present; onTimerTick reads the
        // same flag if the timer fires later.
        categoryCallback.presenter.newsReady = categoryCallback.presenter.articleCache.getTopNews().size() > 0
                && categoryCallback.presenter.articleCache.getSectionArticleMap().size() > 0;

        if (categoryCallback.presenter.timerFired && categoryCallback.presenter.newsReady) {
            categoryCallback.presenter.view.showNewsPage();
            categoryCallback.presenter.view.startCategoryTracking();
            // Controls switched off by onSwipeRefresh come back only on this path.
            if (categoryCallback.refresh) {
                categoryCallback.presenter.view.setControlsEnabled(true);
                categoryCallback.presenter.view.onRefreshFinished();
            }
        }

        categoryCallback.presenter.view.updateConnectionState();
    }

    @Override
    public void onError(Throwable throwable) {
        categoryCallback.presenter.logger.error(throwable);
        categoryCallback.presenter.loadFailed = true;
        if (categoryCallback.presenter.timerFired) {
            categoryCallback.presenter.view.showErrorView();
        }
    }
}
