/*
 * Builds one NewsView page per pager position, fills it from the article lists it was given and
 * wires scrolling so that more articles are loaded. The position, passed as categoryId, is turned
 * into a category key through categoryIndices. That key selects the article list, decides whether
 * the feed-only rate listener is attached and names the category sent back to MainPresenter for
 * more articles. Listener setters must be called before a page is created, because listeners are
 * attached only inside instantiateItem.
 */
package de.belvetix.spieletipps.presentation.main;

import android.content.Context;
import android.view.ViewGroup;

import app.article.ArticleCache;

import de.belvetix.spieletipps.R;
import de.belvetix.spieletipps.framework.api.entity.Article;
import de.belvetix.spieletipps.presentation.callbacks.ScrollStateListener;
import de.belvetix.spieletipps.presentation.callbacks.ExpandListener;
import de.belvetix.spieletipps.presentation.callbacks.HideRateListener;
import de.belvetix.spieletipps.presentation.common.utils.AppUtils;
import de.belvetix.spieletipps.presentation.news.CategoryPagerAdapter;
import de.belvetix.spieletipps.presentation.news.NewsView;
import de.belvetix.spieletipps.presentation.scroll.EndlessScrollListener;

import java.util.HashMap;
import java.util.List;

public class NewsPagerAdapter extends CategoryPagerAdapter {

    private ExpandListener expandListener;
    private ScrollStateListener scrollStateListener;
    private HideRateListener hideRateListener;

    private boolean showAdArticles;
    private MainPresenter callback;

    /**
     * Overwritten by each instantiateItem call and read later by the scroll callbacks.
     */
    private Context context;

    public NewsPagerAdapter(HashMap<Integer, List<Article>> articlesByCategory, HashMap<Integer,Integer> categoryIndices, MainPresenter callback, boolean showAdArticles, boolean dataSaveMode) {
        super(articlesByCategory,categoryIndices,dataSaveMode);
        this.callback = callback;
        this.showAdArticles = showAdArticles;
    }

    public void setHideRateListener(HideRateListener hideRateListener) {
        this.hideRateListener = hideRateListener;
    }

    public void setScrollStateListener(ScrollStateListener listener) {
        this.scrollStateListener = listener;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int categoryId) {
         // Stored in the field, so onLoadMore on any page uses the context of the most recently
         // created page.
         context = container.getContext();
        final NewsView view = new NewsView(context);

        // On tablets the page gets 30dp top padding, 15dp on each side and none at the bottom.
        if(context.getResources().getBoolean(R.bool.isTablet)) {
            final int padding = AppUtils.dpToPx(30,context);
            view.setPadding(padding / 2,padding,padding / 2,0);
        }

        // The tag uses the pager position, not the mapped category key.
        view.setTag("category" + categoryId);

        // Only the page mapped to the feed section gets the hide-rate listener, and only if one
        // was set beforehand.
        if(AppUtils.findKeyByValue(categoryIndices,categoryId) == ArticleCache.ArticleSection.FEED.ordinal()) {
            if(hideRateListener != null) {
               view.setHideRateViewListener(hideRateListener);
            }
        }

        //handle loading more articles on scroll
        view.addOnScrollListener(new EndlessScrollListener(view.getLayoutManager(), articlesByCategory.get(AppUtils.findKeyByValue(categoryIndices,categoryId)).size(),dataSaveMode) {
            @Override
            public void onLoadMore(int page, int today) {

                // Offline, nothing is requested and the presenter is asked to check the
                // connection. Online, page and today fill the content_range string to name the
                // range to load for the mapped category.
                if(AppUtils.isOnline(context)) {
                    callback.loadCategory(AppUtils.findKeyByValue(categoryIndices,categoryId),String.format(context.getString(R.string.content_range),page,today));
                }
                else {
                    callback.checkConnection();
                }
            }
        });

        // The article list and the category key passed here both come from the same
        // position-to-key lookup.
        view.showArticles(articlesByCategory.get(AppUtils.findKeyByValue(categoryIndices,categoryId)),AppUtils.findKeyByValue(categoryIndices,categoryId),showAdArticles,dataSaveMode, NewsView.LayoutMode.NEWS);

        if(expandListener != null) {
            view.setExpandListener(expandListener);
        }

        if(scrollStateListener != null) {
            view.setNewsViewScrollStateListener(scrollStateListener);
        }

        // The added view is also returned as the key object the pager uses for this position.
        container.addView(view);

        return view;
    }

    public void setExpandListener(ExpandListener listener) {
        this.expandListener = listener;
    }

}
