package de.belvetix.spieletipps.presentation.details;

import de.belvetix.spieletipps.presentation.presenter.Lifecycle;

/**
 * Presenter of the details activity, as opposed to DetailsItemPresenter, which covers a single
 * page.
 */
public interface DetailsScreenPresenter extends Lifecycle {

	void showSectionArticles(int category, int position, String origin, boolean didEnterThroughSwipe);

	void showArticleById(int category, String articleId, String origin, boolean didEnterThroughSwipe);

	void onPageChanged(int previousPosition, int position, boolean wasTracking);

	void sendTimeSpentReading(boolean send);

	void loadMoreArticles(String range);

	void closeScreen();
}
