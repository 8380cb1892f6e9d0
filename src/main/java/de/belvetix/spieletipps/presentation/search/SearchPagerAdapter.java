/*
 * Serves a fixed two-page ViewPager of SearchView pages, with news at position 0 and games at 1,
 * and keeps the live page views so that new data reaches pages already on screen. setData stores
 * the lists, switches the adapter from query mode to result mode and rebinds every live page.
 * instantiateItem runs new pages through the same bind, so pages created early and late agree.
 * destroyItem clears its slot, so setData never rebinds a removed view.
 */
package de.belvetix.spieletipps.presentation.search;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import de.belvetix.spieletipps.R;
import de.belvetix.spieletipps.framework.api.entity.Article;
import de.belvetix.spieletipps.framework.api.entity.Game;
import de.belvetix.spieletipps.presentation.App;
import de.belvetix.spieletipps.presentation.callbacks.ViewMarker;
import de.belvetix.spieletipps.presentation.news.NewsView;

import java.util.ArrayList;
import java.util.List;

/**
 * The two result pages of a search: news first, then games. Before any search both show the
 * query page.
 */
public class SearchPagerAdapter extends PagerAdapter {

    private static final int NEWS_PAGE = 0;

    private List<Article> articles;
    private List<Game> games;
    private String query = "";
    private boolean dataSaveMode;
    private boolean hasResults;
    private final ViewMarker hideKeyboardListener;
    /**
     * Holds the live page for each position, which is null outside the span from instantiateItem
     * to destroyItem; its length is also the page count.
     */
    private final SearchView[] pages = new SearchView[2];

    /**
     * Starts with empty lists and no results, so pages show the empty query until setData runs.
     */
    public SearchPagerAdapter(ViewMarker hideKeyboardListener) {
        this.hideKeyboardListener = hideKeyboardListener;
        this.articles = new ArrayList<>();
        this.games = new ArrayList<>();
    }

    public SearchPagerAdapter(List<Article> articles, List<Game> games, String query, boolean dataSaveMode, ViewMarker hideKeyboardListener) {
        this.hideKeyboardListener = hideKeyboardListener;
        setData(articles, games, query, dataSaveMode);
    }

    /**
     * Sets hasResults even when both lists are empty, so from now on no page shows the query
     * again.
     */
    public void setData(List<Article> articles, List<Game> games, String query, boolean dataSaveMode) {
        this.articles = articles;
        this.games = games;
        this.query = query;
        this.dataSaveMode = dataSaveMode;
        this.hasResults = true;
        for (int i = 0; i < pages.length; i++) {
            if (pages[i] != null) {
                bind(pages[i], i);
            }
        }
    }

    /**
     * State decides before position. Before setData both pages show the query. After it, page 0
     * shows news from index 0 in the search layout and page 1 shows the games.
     */
    private void bind(SearchView page, int position) {
        if (!hasResults) {
            page.showQuery(query);
        } else if (position == NEWS_PAGE) {
            page.showNews(articles, 0, dataSaveMode, NewsView.LayoutMode.SEARCH);
        } else {
            page.showGames(games);
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        SearchView page = new SearchView(container.getContext());
        page.setHideKeyboardListener(hideKeyboardListener);
        bind(page, position);
        pages[position] = page;
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        pages[position] = null;
    }

    @Override
    public int getCount() {
        return pages.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return App.getInstance(null).getString(position == NEWS_PAGE ? R.string.search_news : R.string.search_games);
    }
}
