/*
 * Shows a list of articles in a grid RecyclerView and relays its scroll events. Both constructors
 * run initView, which sets the theme background, installs the NEWS layout manager and registers an
 * internal scroll listener. That listener expands the ExpandListener when scrolling stops at the
 * top and forwards each scroll state. showArticles replaces the adapter on every call and, when
 * fewer than five articles arrive, asks the paging listener for more. The addOnScrollListener
 * override captures that paging listener, so it must be added before showArticles for the
 * short-list load to happen.
 */
package de.belvetix.spieletipps.presentation.news;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import de.belvetix.spieletipps.R;
import de.belvetix.spieletipps.framework.api.entity.Article;
import de.belvetix.spieletipps.presentation.callbacks.ScrollStateListener;
import de.belvetix.spieletipps.presentation.callbacks.ExpandListener;
import de.belvetix.spieletipps.presentation.callbacks.HideRateListener;
import de.belvetix.spieletipps.presentation.scroll.EndlessScrollListener;
import de.belvetix.spieletipps.presentation.common.view.custom.layoutmanager.CustomLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView for the article list. It keeps its own grid layout manager and remembers the last
 * paging scroll listener registered through addOnScrollListener.
 */
public class NewsView extends RecyclerView {

    /**
     * Internal listener created once in initView; it is not an EndlessScrollListener, so
     * registering it leaves pagingScrollListener untouched.
     */
    private RecyclerView.OnScrollListener scrollListener;
    private ExpandListener expandListener;
    private ScrollStateListener scrollStateListener;
    private CustomLayoutManager layoutManager;
    private NewsAdapter adapter;
    /**
     * Last EndlessScrollListener passed to addOnScrollListener; a later one replaces this
     * reference, though every added listener stays registered with the RecyclerView.
     */
    private EndlessScrollListener pagingScrollListener;

    private HideRateListener hideRateViewListener;

    public NewsView(Context context) {
        super(context);
        initView();
    }

    public NewsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {

        setOverScrollMode(OVER_SCROLL_NEVER);
        // This white background is replaced a few lines below by the theme's backgroundColor
        // attribute; the later call wins.
        setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
        // -1 is MATCH_PARENT for both width and height.
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(-1, -1);

        this.setClipToPadding(false);
        this.setLayoutParams(params);
        // Starts in NEWS mode; only showArticles with SEARCH swaps the layout manager afterwards.
        setLayoutManager(LayoutMode.NEWS);

        TypedValue typedValue = new TypedValue();
        // Passing true makes resolveAttribute follow references, so typedValue.data holds the
        // resolved value rather than a reference id.
        getContext().getTheme().resolveAttribute(R.attr.backgroundColor, typedValue, true);
        final int color = typedValue.data;
        setBackgroundColor(color);

        if (scrollListener == null) {

            scrollListener = new RecyclerView.OnScrollListener() {

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {

                        // Only on idle, and only when position 0 is fully visible, is the expander
                        // reopened; a partly visible first item leaves it as it is.
                        if (expandListener != null && getLayoutManager().findFirstCompletelyVisibleItemPosition() == 0) //0 means first view
                            expandListener.setExpanded(true);
                    }
                    // Every state, not only idle, reaches the outside listener.
                    if (scrollStateListener != null)
                        scrollStateListener.onScrollStateChanged(newState);
                }
            };
            addOnScrollListener(scrollListener);
        }

    }

    /**
     * Builds a new adapter on each call, so earlier items and adapter state are dropped. SEARCH
     * also rebuilds the layout manager; NEWS keeps the one from initView.
     */
    public void showArticles(List<Article> articleList, int sourceType, boolean hasOlderHeader, boolean dataSaveMode, LayoutMode layoutMode) {

        if (layoutMode == LayoutMode.SEARCH) {
            setLayoutManager(layoutMode);
        }
        // The adapter starts empty; items arrive through setItems only after the older-header flag
        // has been set.
        adapter = new NewsAdapter(getContext(), new ArrayList<Article>(), sourceType, dataSaveMode, layoutMode);
        if (hideRateViewListener != null) {
            adapter.setActionListener(hideRateViewListener);
        }

        setAdapter(adapter);

        // Copy of the caller's list, so later changes to articleList do not alter the adapter's
        // items; the Article objects themselves are shared.
        List<Article> deepCopy = new ArrayList<>(articleList);

        adapter.setHasOlderHeader(hasOlderHeader);

        adapter.setItems(deepCopy);

        // Example: 3 articles gives onLoadMore(3, 19); with 5 or more nothing is requested here,
        // and without a paging listener the short list is simply shown.
        if (articleList.size() < 5) {

            if (pagingScrollListener != null) {
                // if there are too few articles in the list, we need to force loading more articles if they are available
                pagingScrollListener.onLoadMore(articleList.size(), 19);
            }
        }
    }

    public ExpandListener getExpandListener() {
        return expandListener;
    }

    public void setExpandListener(ExpandListener expandListener) {
        this.expandListener = expandListener;
    }

    public HideRateListener getHideRateViewListener() {
        return hideRateViewListener;
    }

    public void setHideRateViewListener(HideRateListener hideRateViewListener) {
        this.hideRateViewListener = hideRateViewListener;
    }

    public NewsAdapter getNewsAdapter() {
        return adapter;
    }

    /**
     * Builds a new CustomLayoutManager whose lookup gives footer rows footerSpan columns and every
     * other row one.
     */
    public void setLayoutManager(LayoutMode layoutMode) {

        final boolean isTablet = getContext().getResources().getBoolean(R.bool.isTablet);

        // Tablet outside SEARCH: 3 in landscape, 2 in portrait; phones and SEARCH: 1. Example:
        // tablet, NEWS, landscape gives 3.
        final int footerSpan = isTablet && layoutMode != LayoutMode.SEARCH ? getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? 3 : 2 : 1;

        layoutManager = new CustomLayoutManager(getContext(), footerSpan);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

            @Override
            public int getSpanSize(int position) {
                // Reads the adapter field at lookup time, so it uses whichever adapter
                // showArticles set last.
                return adapter.getItemViewType(position) == NewsAdapter.ItemViewType.FOOTER_VIEW.ordinal() ? footerSpan : 1;
            }
        });

        setLayoutManager(layoutManager);
    }

    /**
     * Returns the typed field, so callers such as the internal scroll listener can use
     * CustomLayoutManager methods without a cast.
     */
    @Override
    public CustomLayoutManager getLayoutManager() {
        return layoutManager;
    }

    public EndlessScrollListener getPagingRecyclerOnScrollListener() {
        return pagingScrollListener;
    }

    @Override
    public void addOnScrollListener(RecyclerView.OnScrollListener listener) {
        super.addOnScrollListener(listener);

        if (listener instanceof EndlessScrollListener) {
            // keep a reference to the paging listener
            pagingScrollListener = (EndlessScrollListener) listener;
        }
    }

    public ScrollStateListener getNewsViewScrollStateListener() {
        return scrollStateListener;
    }

    public void setNewsViewScrollStateListener(ScrollStateListener scrollStateListener) {
        this.scrollStateListener = scrollStateListener;
    }

    /**
     * NEWS uses the tablet column logic; SEARCH forces a footer span of 1 and is the only mode
     * that makes showArticles rebuild the layout manager.
     */
    public enum LayoutMode {
        NEWS,
        SEARCH
    }
}
