/*
 * Presenter for one game row: render copies the game's name, image URL and genre into its bound
 * item view, and a click turns the game into an article and passes it to that view.
 */
package de.belvetix.spieletipps.presentation.games;

import app.article.ArticleCache.ArticleSection;

import de.belvetix.spieletipps.framework.api.entity.Article;
import de.belvetix.spieletipps.framework.api.entity.Game;
import de.belvetix.spieletipps.presentation.presenter.Presenter;
import de.belvetix.spieletipps.presentation.common.utils.AppUtils;

/**
 * Presenter for a game in a list
 */
public class GameViewModel extends Presenter<Game, GameItemView> {

    public GameViewModel() {
        super();
    }

    @Override
    protected void render() {
        view.setTitle(model.getName());
        view.loadImage(model.getImage());
        view.setGenre(model.getGenre());
    }

    public void trackSearchResultClick(int position) {
        // The view's detail flow works on articles, so the game is converted before the click is
        // forwarded.
        Article article = AppUtils.toArticle(model);
        view.onArticleClick(ArticleSection.SEARCH_RESULT.ordinal(), article, "DidEnterFromSearchGameResult");
    }

}
