/*
 * Runs a search as two chained loads: news first, then, only once news arrive, games for the same
 * term, and hands both lists to the screen. The resultsShown flag makes the first delivery build
 * the results with showResults, while every later one, from a new search or from showQuery, goes
 * through updateResults. A games failure falls back to an empty games list. A news failure shows
 * an error and never starts the games load.
 */
package de.belvetix.spieletipps.presentation.search;

import app.article.ArticleCache;

import de.belvetix.spieletipps.domain.abstraction.AppSettings;
import de.belvetix.spieletipps.domain.abstraction.Logger;
import de.belvetix.spieletipps.framework.api.entity.Article;
import de.belvetix.spieletipps.framework.api.entity.Game;
import de.belvetix.spieletipps.presentation.rx.EmptySubscriber;

import java.util.ArrayList;
import java.util.List;

/**
 * Searches news, then games, for a term. The first results build the result pages, later ones
 * update them. A failed games search still shows the news found.
 */
public class SearchPresenterImpl implements SearchPresenter {

    private final SearchScreen view;
    private final SearchLoader loader;
    private final ArticleCache articleCache;
    private boolean resultsShown = false;

    public SearchPresenterImpl(SearchScreen view, SearchLoader loader, ArticleCache articleCache, Logger logger, AppSettings settings) {
        this.view = view;
        this.loader = loader;
        this.articleCache = articleCache;
    }

    /**
     * Hides the progress that search showed before delivering; showQuery also comes here, where no
     * progress was shown.
     */
    private void show(List<Article> articles, List<Game> games, String query) {
        view.hideProgress();
        if (resultsShown) {
            view.updateResults(articles, games, query);
        } else {
            resultsShown = true;
            view.showResults(articles, games, query);
        }
    }

    @Override
    public void search(String query) {
        view.showProgress();
        // The games load is nested in onNext so that it pairs with the news list of this delivery;
        // each news emission starts its own games load.
        loader.loadArticles(query, new EmptySubscriber<List<Article>>() {
            @Override
            public void onNext(List<Article> articles) {
                loader.loadGames(query, new EmptySubscriber<List<Game>>() {
                    @Override
                    public void onNext(List<Game> games) {
                        show(articles, games, query);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Keeps the news visible next to an empty games page instead of showing an
                        // error.
                        show(articles, new ArrayList<>(), query);
                    }
                });
            }

            @Override
            public void onError(Throwable e) {
                view.hideProgress();
                view.showError();
            }
        });
    }

    /**
     * After a rotation the results of the last search come back from the cache.
     */
    @Override
    public void showQuery(String query) {
        show(articleCache.getLatestArticles(), articleCache.getGames(), query);
    }

    @Override
    public void onCancelSearch() {
        view.clearQuery();
    }

    @Override
    public void onNavigateUp() {
        view.closeScreen();
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onDestroy() {
        // The only lifecycle hook with a body; it hands disposal to the loader.
        loader.dispose();
    }
}
