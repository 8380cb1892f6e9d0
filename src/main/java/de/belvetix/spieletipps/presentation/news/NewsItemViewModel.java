/*
 * Presents one article row through a NewsListener view. render gives a rate row the like prompt,
 * fills a normal article with images, texts, headers and channel, and does nothing for ad
 * articles. The rate row then runs a small step machine, starting at LIKE and driven by
 * onLikeTapped and onRateTapped, while onEnterArticle and onSearchResultTapped forward taps as
 * logging or navigation calls.
 */
package de.belvetix.spieletipps.presentation.news;

import app.article.ArticleCache;

import de.belvetix.spieletipps.framework.api.entity.Article;
import de.belvetix.spieletipps.presentation.presenter.Presenter;

public class NewsItemViewModel extends Presenter<Article, NewsListener> {

    private NewsView.LayoutMode viewMode;
    private boolean initialized = false;
    FeedbackStep step;

    @Override
    protected void render() {
        if (model.isRateArticle()) {
            view.showLikePrompt();
            step = FeedbackStep.LIKE;
        } else if (!model.isAdArticle){
            if (model.isNewPost()) {
                // The image variant follows the newPost flag that NewsAdapter.getItemViewType
                // writes on this article.
                view.showNewImage(model.getTeaser().getImage());
            } else {
                view.showOldImage(model.getTeaser().getImage());
            }
            view.setTitle(model.getTitle());
            view.setAuthor(model.getAuthor() != null ? model.getAuthor() : "Beispielredaktion");
            view.setDate(model.getDate());
            view.setText(model.getTeaser().getText());
            if (model.isShowYesterdayHeader()) {
                view.setYesterdayHeaderVisible(true);
                view.showYesterdayHeader();
            } else
                view.setYesterdayHeaderVisible(false);
            // The header area shows whenever either flag is set, and the older separator appears
            // only for a first older post that is not at position 0.
            if (model.isFirstOlderPost()) {
                view.setYesterdayHeaderVisible(true);
                if (position > 0)
                    view.showOlderSeparator();
            } else if (!model.isShowYesterdayHeader())
                view.setYesterdayHeaderVisible(false);

            if (model.getChannels().length != 0) {
                view.setChannelVisible(true);
                view.setChannel(model.getChannels()[0]);
            } else {
                view.setChannelVisible(false);
            }
        }
    }

    public void onEnterArticle(final int source, final int position) {
        if (view != null) {
            view.logEntry(source, position, model.isNewPost() ? "DidEnterFromNewArticle" : "DidEnterFromOldArticle");
        }
    }

    public void onLikeTapped() {
        // step is set only when render handles a rate article, so this must follow such a render;
        // a switch on a null step throws NullPointerException. From LIKE, a like shows the answer
        // and moves to FEEDBACK; later likes only update the buttons.
        switch (step) {
            case LIKE:
                view.setLikeAnswerVisible(true);
                step = FeedbackStep.FEEDBACK;
                break;

            case RATE:
                view.updateButtons();
                break;

            case FEEDBACK:
                view.updateButtons();
                break;
        }
    }

    public void onRateTapped() {
        // From LIKE, a rate tap shows the rate prompt and moves to RATE. In RATE it opens the
        // store rating, in FEEDBACK it sends feedback, and both then update the buttons without
        // changing step.
        switch (step) {
            case LIKE:
                view.showRatePrompt();
                step = FeedbackStep.RATE;
                break;

            case RATE:
                view.openStoreRating();
                view.updateButtons();
                break;

            case FEEDBACK:
                view.sendFeedback();
                view.updateButtons();
                break;
        }
    }

    public void onSearchResultTapped() {
        if (view != null) {
            view.openArticle(ArticleCache.ArticleSection.SEARCH_RESULT.ordinal(),
                    model, "DidEnterFromSearchResult");
        }
    }

    public void setViewMode(NewsView.LayoutMode viewMode) {
        this.viewMode = viewMode;
    }

    enum FeedbackStep {LIKE, RATE, FEEDBACK}
}
