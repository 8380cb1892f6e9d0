package de.belvetix.spieletipps.presentation.topNews;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import de.belvetix.spieletipps.framework.api.entity.Article;
import de.belvetix.spieletipps.presentation.callbacks.PageTouchListener;
import de.belvetix.spieletipps.presentation.callbacks.PageClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Article pages with one ad page inserted at position 2.
 */
public class TopNewsPagerAdapter extends PagerAdapter {

    private List<Article> articles = new ArrayList<>();
    private PageClickListener clickListener;
    private PageTouchListener touchListener;
    private TopNewsAdView adView;

    public TopNewsPagerAdapter(List<Article> articles, PageClickListener clickListener, PageTouchListener touchListener) {
        this.articles = articles;
        this.clickListener = clickListener;
        this.touchListener = touchListener;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object view) {
        container.removeView((View) view);
    }

    @Override
    public int getCount() {
        // One extra page for the ad, e.g. 5 articles give 6 pages. The ad sits at position 2, so
        // with fewer than two articles there is no ad page.
        return articles.size() < 2 ? articles.size() : articles.size() + 1;
    }

    @Override
    public int getItemPosition(Object item) {
        // POSITION_NONE makes the pager recreate every page on each data set change.
        return PagerAdapter.POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A single ad view is reused and added to the container again each time position 2 is
        // created.
        if (position == 2) {
            if (adView == null) {
                adView = new TopNewsAdView(container.getContext());
            }
            container.addView(adView);
            return adView;
        }
        if (position > 2) {
            // Pages after the ad shift back by one, e.g. page 3 shows articles.get(2), and bind()
            // receives that shifted index.
            position = position - 1;
        }
        TopNewsItemView itemView = new TopNewsItemView(container.getContext());
        itemView.setNewsItemClickListener(clickListener);
        itemView.setTouchListener(touchListener);
        itemView.bind(articles.get(position), position);
        container.addView(itemView);
        return itemView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public void refreshAd() {
        // adView is only created when position 2 is instantiated; until then there is nothing to
        // refresh, and the ad loads the next time the slideshow lands on it.
        if (adView != null) {
            adView.refresh();
        }
    }
}
