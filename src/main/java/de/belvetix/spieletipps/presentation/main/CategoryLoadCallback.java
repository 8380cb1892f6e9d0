package de.belvetix.spieletipps.presentation.main;

import de.belvetix.spieletipps.framework.api.entity.Article;
import de.belvetix.spieletipps.framework.api.entity.Channel;
import de.belvetix.spieletipps.presentation.rx.EmptySubscriber;

import java.util.ArrayList;
import java.util.List;

/**
 * First stage of a load. It handles the five-article batch, then requests the fuller article map
 * for the same channel.
 */
class CategoryLoadCallback extends EmptySubscriber<List<Article>> {

    final ArrayList categories;
    final Channel channel;
    final boolean refresh;
    final MainPresenterImpl presenter;

    CategoryLoadCallback(MainPresenterImpl mainPresenter, ArrayList categoryList, Channel filteredChannel, boolean isRefresh) {
        presenter = mainPresenter;
        categories = categoryList;
        channel = filteredChannel;
        refresh = isRefresh;
    }

    @Override
    public void onNext(List<Article> articles) {

        // Exactly five articles means the items=0-4 request came back full. Only then are
        // bookmarks shown early and needsRender cleared.
        if (articles.size() == 5) {

            // render bookmarks right away from the first batch

            presenter.needsRender = false;

            presenter.view.showTopNews(presenter.articleCache.getTopNews());

        }

        // now fetch the remaining items: 20 per category in data save mode, 30 otherwise
        // a single category counts once, with more categories one less than the selected count is used

        int latestExtraNews = categories.size() == 1 ? categories.size() : categories.size() - 1;
        int offset = presenter.appSettings.isDataSaveMode() ? 20 : 30;

        // With three categories and data save off, 2 * 30 - 1 gives "items=0-59". One category in
        // data save mode gives "items=0-19".
        String queryString = "items=0-" + (((latestExtraNews) * offset) - 1);

        presenter.articleSource.fetchArticleMap(channel, queryString, new ArticleMapLoadCallback(this));

    }

    @Override
    public void onError(Throwable e) {
        // The error is shown now only if the timer has fired; otherwise onTimerTick shows it.
        presenter.logger.error(e);
        presenter.loadFailed = true;
        if (presenter.timerFired) {
            presenter.view.showErrorView();
        }
    }
}
