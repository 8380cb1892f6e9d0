package de.belvetix.spieletipps.presentation.details;

import de.belvetix.spieletipps.presentation.presenter.Lifecycle;

/**
 * Screen-level view of the details activity, as opposed to DetailsItemView, which covers a single
 * page.
 */
public interface DetailsActivityView extends Lifecycle {

	void showArticleLink(int position, int sourceCategory, String link, boolean deepLink);

	void showArticleDetails(int position, String category, String title, boolean highlight);

	void showArticlePosition(int position, int sourceCategory, boolean lockItem);

	void setLoading(boolean value);

	void showError(String message);

	void hideLoading();
}
