/*
 * Callbacks a presenter uses to drive the search UI; SearchActivity implements them, showResults
 * replacing the result pages and updateResults refilling them in place.
 */
package de.belvetix.spieletipps.presentation.search;

import de.belvetix.spieletipps.framework.api.entity.Article;
import de.belvetix.spieletipps.framework.api.entity.Game;

import java.util.List;

public interface SearchScreen {
	void showProgress();

	void hideProgress();

	void showError();

	void showResults(List<Article> articles, List<Game> games, String query);

	void updateResults(List<Article> articles, List<Game> games, String query);

	void clearQuery();

	void closeScreen();
}
