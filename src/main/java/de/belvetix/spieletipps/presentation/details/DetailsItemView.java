/*
 * Operations a detail-page presenter calls on its page: loading and sharing content, font size,
 * leaving the screen, and sending tracking events.
 */
package de.belvetix.spieletipps.presentation.details;

public interface DetailsItemView {

	void closeScreen();

	void sendLinkClickedEvent(String linkType, String link, String id, String[] tags);

	void sendShareEvent(String id);

	void loadContent(String url);

	void openArticleOnWeb(String url);

	void sendFeedback();

	void startSpentTimeTimer();

	void shareArticle(String url);

	void startListeningForInstanceState();

	void setFontSize(int value, boolean updateListener);

	void sendDidChangeFontSize();
}
