/*
 * One result page whose ViewFlipper shows exactly one of four children: the query text, a games
 * list, a news list or a no-results message. The constructor inflates view_search into this layout
 * and binds its views; showGames and showNews pick their list for a non-empty result and the
 * no-results child for an empty one.
 */
package de.belvetix.spieletipps.presentation.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.belvetix.spieletipps.R;
import de.belvetix.spieletipps.framework.api.entity.Article;
import de.belvetix.spieletipps.framework.api.entity.Game;
import de.belvetix.spieletipps.presentation.App;
import de.belvetix.spieletipps.presentation.callbacks.ViewMarker;
import de.belvetix.spieletipps.presentation.games.GamesView;
import de.belvetix.spieletipps.presentation.news.NewsView;

import java.util.List;

public class SearchView
		extends RelativeLayout {
	/**
	 * Ordinals are used as flipper child indexes, so the constant order has to match the child
	 * order in view_search: 0 query, 1 games, 2 news, 3 no results.
	 */
	private enum ViewState {
		QUERY_VIEW,
		GAMES_VIEW,
		NEWS_VIEW,
		NO_RESULTS_VIEW
	}
	
	@BindView(R.id.newsView) NewsView newsView;
	@BindView(R.id.gamesView) GamesView gamesView;
	@BindView(R.id.noResults) TextView noResults;
	@BindView(R.id.flipper) ViewFlipper flipper;
	@BindView(R.id.inputText) TextView inputText;
	
	private ViewMarker hideKeyboardListener;
	
	
	public SearchView(Context context) {
		super(context);
		
		initViews();
	}
	
	private void initViews() {
		// Inflated with attachToRoot false, bound, then added, so the layout's root becomes a
		// single child of this RelativeLayout.
		View view = LayoutInflater.from(getContext()).inflate(R.layout.view_search, this, false);
		ButterKnife.bind(this, view);
		addView(view);
		
		noResults.setTypeface(App.regularTypeface);
	}
	
	public void showGames(List<Game> games) {
		// An empty list flips to the no-results child and leaves the games view unchanged; a null
		// list throws on size().
		if (games.size() > 0) {
			showGamesView();
			gamesView.setGames(games);
		}
		else {
			showNoResults();
		}
	}
	
	public void showNews(List<Article> articles, int lastViewedArticle, boolean dataSaveMode, NewsView.LayoutMode layoutMode) {
		if (articles.size() > 0) {
			showNewsView();
			
			// lastViewedArticle, dataSaveMode and layoutMode are forwarded unchanged to NewsView.
			newsView.showArticles(articles, lastViewedArticle, true, dataSaveMode, layoutMode);
		}
		else {
			showNoResults();
		}
	}
	
	public void showGamesView() {
		flipper.setDisplayedChild(ViewState.GAMES_VIEW.ordinal());
	}
	
	public void showNewsView() {
		flipper.setDisplayedChild(ViewState.NEWS_VIEW.ordinal());
	}
	
	public void showNoResults() {
		flipper.setDisplayedChild(ViewState.NO_RESULTS_VIEW.ordinal());
	}
	
	/**
	 * The text is set before the query child is flipped in, so it never shows stale text.
	 */
	public void showQuery(String query) {
		inputText.setText(query);
		flipper.setDisplayedChild(ViewState.QUERY_VIEW.ordinal());
	}
	
	public GamesView getGamesView() {
		return gamesView;
	}
	
	public NewsView getNewsView() {
		return newsView;
	}
	
	public void setHideKeyboardListener(ViewMarker listener) {
		this.hideKeyboardListener = listener;
	}
}
