/*
 * Row holder for one game that also serves as the presenter's GameItemView. The constructor binds
 * the four child views and then injects the navigator, image loader, tracker, cache and settings,
 * so both are done before the presenter can call any view method. On a click, the article is
 * stored in the article cache's search-result map under its id, and the details screen is opened
 * for that id.
 */
package de.belvetix.spieletipps.presentation.games;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import javax.inject.Inject;

import app.article.ArticleCache;

import de.belvetix.spieletipps.R;
import de.belvetix.spieletipps.domain.abstraction.AppSettings;
import de.belvetix.spieletipps.domain.abstraction.Tracker;
import de.belvetix.spieletipps.framework.api.entity.Article;
import de.belvetix.spieletipps.presentation.App;
import de.belvetix.spieletipps.presentation.Navigator;
import de.belvetix.spieletipps.presentation.presenterholder.PresenterViewHolder;
import de.belvetix.spieletipps.presentation.common.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class GamesViewHolder extends PresenterViewHolder<GameViewModel> implements GameItemView {

    @BindView(R.id.ivImage)
    ImageView ivImage;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvGenre)
    TextView tvGenre;
    @BindView(R.id.llRootLayout)
    LinearLayout llRootLayout;

    @Inject
    Navigator navigator;
    @Inject
    ImageLoader imageLoader;
    @Inject
    Tracker tracker;
    @Inject
    ArticleCache articleCache;
    @Inject
    AppSettings appSettings;

    private Context context;

    public GamesViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        App.getInstance(null).getComponent().injectGamesViewHolder(this);
        context = itemView.getContext();
    }

    @Override
    public void onArticleClick(int sectionId, Article article, String flurryTag) {
        // A one-element list is stored under the article's id before openDetails is called with
        // that same id.
        List<Article> articles = new ArrayList<>();
        articles.add(article);

        articleCache.getSearchResultMap().put(article.getArticleId(), articles);
        navigator.openDetails(context, sectionId, article.getArticleId(), flurryTag);
    }

    public void setImageVisible(boolean visible) {
        ivImage.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    @Override
    public void loadImage(String url) {
        // In data-save mode the image view is collapsed and no image request is made.
        if (appSettings.isDataSaveMode()) {
            setImageVisible(false);
            return;
        }
        // Visibility is set back explicitly because a recycled holder may still be GONE from an
        // earlier data-save render.
        setImageVisible(true);
        imageLoader.loadImage(context, url, ivImage);
    }

    @Override
    public void setGenre(String genre) {
        tvGenre.setText(genre);
    }
}
