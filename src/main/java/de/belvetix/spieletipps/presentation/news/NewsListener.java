/*
 * Display and action callbacks through which NewsItemViewModel renders one row and reacts to taps.
 * Texts, dates and image URLs come straight from the article, while logEntry and openArticle carry
 * a source index and a string tag naming the kind of entry.
 */
package de.belvetix.spieletipps.presentation.news;

import de.belvetix.spieletipps.framework.api.entity.Article;

public interface NewsListener {

    void setTitle(String title);
    void setText(String text);
    void setDate(long date);
    void setAuthor(String author);
    void setChannelVisible(boolean visible);
    void setChannel(String channel);
    void openStoreRating();
    void showRatePrompt();
    void showLikePrompt();
    void sendFeedback();
    void showOlderSeparator();
    void updateButtons();
    void showOldImage(String url);

    void showNewImage(String url);

    void setYesterdayHeaderVisible(boolean visible);

    void showYesterdayHeader();

    void setLikeAnswerVisible(boolean visible);

    void logEntry(int source, int position, String constant);

    void openArticle(int source, Article article, String tag);
}
