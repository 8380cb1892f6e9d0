package de.belvetix.spieletipps.presentation.games;

import de.belvetix.spieletipps.framework.api.entity.Article;

/**
 * View to display a single game in a list
 */
public interface GameItemView {

    void setTitle(String title);

    void loadImage(String url);

    void setGenre(String genre);

    /**
     * sectionId and flurryTag are passed unchanged from the view model to the navigator.
     */
    void onArticleClick(int sectionId, Article article, String flurryTag);

}
