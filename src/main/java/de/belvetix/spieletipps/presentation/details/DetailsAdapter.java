/*
 * Drives a list of article detail pages, building one DetailsItemPresenter per Article from the
 * loader, cache and settings held here. Each bound holder is tied to its presenter, wired to the
 * toolbar navigation listener when one is set, and registered back with this adapter for font
 * changes. When one page changes its font size, the adapter pushes the new size to every other
 * live presenter, so all pages show one size. The setters must run before items are bound, because
 * presenters read those dependencies only when they are created.
 */
package de.belvetix.spieletipps.presentation.details;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.belvetix.spieletipps.R;
import de.belvetix.spieletipps.domain.abstraction.AppSettings;
import de.belvetix.spieletipps.framework.api.entity.Article;
import de.belvetix.spieletipps.presentation.category.adapter.BasePresenterAdapter;
import de.belvetix.spieletipps.presentation.callbacks.NavigationClickListener;
import de.belvetix.spieletipps.presentation.callbacks.FontSizeListener;
import de.belvetix.spieletipps.presentation.callbacks.ScreenMarker;

import app.article.ArticleCache;

import java.util.List;

public class DetailsAdapter extends BasePresenterAdapter<Article, DetailsItemPresenter, DetailsItemViewHolder> implements FontSizeListener {

    private boolean enabled;
    private ArticleCache articleCache;
    private NavigationClickListener navigationListener;
    private ScreenMarker detailsListener;
    private ArticleLoader articleLoader;
    private AppSettings userSettings;
    private LayoutInflater inflater;
    private Context context;
    boolean highlighted;

    public DetailsAdapter(List<Article> articles, boolean isEnabled, boolean highlighted, Context context) {
        enabled = isEnabled;
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.highlighted = highlighted;
        setItems(articles);
    }

    private void onToolbarNavigationClick(View view) {
        navigationListener.onNavigationClick();
    }

    public void appendArticles(List<Article> articles) {
        // Expects the full list with the current items as its prefix and appends only the tail.
        // For example, 10 shown and 15 passed adds indices 10 to 14, while a list shorter than the
        // shown items makes subList throw.
        List<Article> newItems = articles.subList(items.size(), articles.size());
        appendItems(newItems);
    }

    @Override
    protected DetailsItemPresenter createPresenter(Article model) {
        DetailsItemPresenter presenter = new DetailsItemPresenter(articleLoader, articleCache, userSettings);
        presenter.setArticle(model);
        return presenter;
    }

    @Override
    public void onBindViewHolder(DetailsItemViewHolder holder, int position) {
        super.bindPresenter(holder, position);
        if (navigationListener != null) {
            // Replaces the holder's own back-arrow handler, which closes via its presenter, with
            // the external listener.
            holder.toolbar.setNavigationOnClickListener(this::onToolbarNavigationClick);
        }
        // Registered again on every bind, so a recycled holder always reports to this adapter.
        holder.setFontSizeChangeListener(this);
    }

    @Override
    public DetailsItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_details_view, parent, false);
        return new DetailsItemViewHolder(view);
    }

    @Override
    public void onViewRecycled(DetailsItemViewHolder holder) {
        super.onViewRecycled(holder);
    }

    public void releasePresenters() {
        for (Integer id : presenters.keySet()) {
            DetailsItemPresenter presenter = presenters.get(id);
            presenter.release();
        }
    }

    public void setNavigationListener(NavigationClickListener clickListener) {
        navigationListener = clickListener;
    }

    public void setStateStore(ArticleCache articleCache) {
        this.articleCache = articleCache;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }

    public void setDetailsListener(ScreenMarker screenMarker) {
        detailsListener = screenMarker;
    }

    public void setArticleLoader(ArticleLoader loader) {
        articleLoader = loader;
    }

    public void setUserSettings(AppSettings userSettings) {
        this.userSettings = userSettings;

    }

    @Override
    public void onFontSizeChanged(DetailsItemPresenter sender, int value) {
        for (Integer id : presenters.keySet()) {
            DetailsItemPresenter presenter = presenters.get(id);
            // The sender's view already shows the new size, and applyFontSize notifies no
            // listener, so this broadcast cannot loop back here.
            if (presenter != sender) {
                presenter.applyFontSize(value);
            }
        }
    }
}
