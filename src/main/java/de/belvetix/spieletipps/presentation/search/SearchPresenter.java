/*
 * Actions the search screen forwards to its presenter, plus the Lifecycle calls SearchActivity
 * makes in onCreate and onDestroy.
 */
package de.belvetix.spieletipps.presentation.search;

import de.belvetix.spieletipps.presentation.presenter.Lifecycle;

public interface SearchPresenter extends Lifecycle {
	void showQuery(String query);

	void search(String query);

	void onCancelSearch();

	void onNavigateUp();
}
