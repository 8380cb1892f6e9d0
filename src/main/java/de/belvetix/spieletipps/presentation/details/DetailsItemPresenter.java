/*
 * Per-article presenter for one detail page. render loads the article page into the view at the
 * stored font size, and the click handlers forward share, feedback, close and link actions to the
 * view along with their tracking events. Font size lives in AppSettings: toggleFontSize advances
 * it and tells the view to notify its listener, so other pages follow.
 */
package de.belvetix.spieletipps.presentation.details;

import app.article.ArticleCache;

import de.belvetix.spieletipps.domain.abstraction.AppSettings;
import de.belvetix.spieletipps.framework.api.entity.Article;
import de.belvetix.spieletipps.presentation.category.TextSize;
import de.belvetix.spieletipps.presentation.presenter.Presenter;

public class DetailsItemPresenter extends Presenter<Article, DetailsItemView> {

	private ArticleLoader articleLoader;
	private ArticleCache articleCache;
	private AppSettings userSettings;

	public DetailsItemPresenter(ArticleLoader loader, ArticleCache articleCache, AppSettings userSettings) {
		articleLoader = loader;
		this.articleCache = articleCache;
		this.userSettings = userSettings;
	}

	public void setArticle(Article article) {
		setModel(article);
	}

	@Override
	protected void render() {
		view.startListeningForInstanceState();
		view.startSpentTimeTimer();
		view.setFontSize(userSettings.getFontSize(), false);
		// The page URL is the fixed base plus the article's path plus an app-version query
		// parameter; the share link leaves the parameter out.
		String url = "https://www.articles.example" + model.getUrl() + "?smb_appversion=2.5.2";
		view.loadContent(url);
	}

	public void onFeedbackClick() {
		view.sendFeedback();
	}

	public void release() {

	}

	public void toggleFontSize() {
		view.sendDidChangeFontSize();
		// The stored size is used as an index into TextSize.values(), so any value outside that
		// range throws. Each case moves one step, wrapping from LARGE back to SMALL.
		switch (TextSize.values()[userSettings.getFontSize()]) {
			case SMALL:
				view.setFontSize(TextSize.MEDIUM.ordinal(), true);
				userSettings.setFontSize(TextSize.MEDIUM.ordinal());
				break;
			case MEDIUM:
				view.setFontSize(TextSize.LARGE.ordinal(), true);
				userSettings.setFontSize(TextSize.LARGE.ordinal());
				break;
			case LARGE:
				view.setFontSize(TextSize.SMALL.ordinal(), true);
				userSettings.setFontSize(TextSize.SMALL.ordinal());
				break;
		}
	}

	public void applyFontSize(int fontSize) {
		if(view != null) {
			view.setFontSize(fontSize, false);
		}

	}

	public void onCloseClick() {
		view.closeScreen();
	}

	public void onLinkClicked(String url) {
		view.openArticleOnWeb(url);
		view.sendLinkClickedEvent("OtherLink", url, model.getArticleId(), model.getTags());
	}

	public void onShareClick() {
		view.sendShareEvent(model.getArticleId());
		view.shareArticle("https://www.articles.example" + model.getUrl());
	}

}
