/*
 * Holds the InterestsView passed in by the activity and builds an InterestsPresenterImpl around it
 * with the given logger and article cache, so the presenter reports back to that same view.
 */
package de.belvetix.spieletipps.presentation.interests;

import app.article.ArticleCache;

import de.belvetix.spieletipps.domain.abstraction.Logger;

public class InterestsModule {

    private InterestsView view;

    public InterestsModule(InterestsView v) {
        this.view = v;
    }

    InterestsPresenter providePresenter(Logger logger, ArticleCache articleCache) {
        return new InterestsPresenterImpl(this.view, logger, articleCache);
    }
}
