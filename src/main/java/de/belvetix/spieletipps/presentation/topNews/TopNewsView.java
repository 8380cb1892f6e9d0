/*
 * Top news carousel. setArticles wraps the articles in a TopNewsPagerAdapter, which adds an ad
 * page, then in an InfinitePagerAdapter, and attaches the result to the pager and its circle
 * indicator. The slideshow is an Rx interval that moves the pager forward one page every five
 * seconds on the main thread. slideshowStopped keeps a second interval from starting, and
 * cancelSlideshow both sets the flag and clears the subscription. onPageSelected maps a pager
 * position back to the article adapter and refreshes the ad when that position is 2.
 */
package de.belvetix.spieletipps.presentation.topNews;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.belvetix.spieletipps.R;
import de.belvetix.spieletipps.framework.api.entity.Article;
import de.belvetix.spieletipps.presentation.common.view.custom.viewpager.InfiniteCirclePageIndicator;
import de.belvetix.spieletipps.presentation.common.view.custom.viewpager.InfinitePagerAdapter;
import de.belvetix.spieletipps.presentation.common.view.custom.viewpager.InfiniteViewPager;
import de.belvetix.spieletipps.presentation.callbacks.PageTouchListener;
import de.belvetix.spieletipps.presentation.callbacks.PageClickListener;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Top news carousel. It is the PageTouchListener for every page, so touching a page stops
 * auto-advance and releasing it starts it again.
 */
public class TopNewsView extends RelativeLayout implements PageTouchListener {

    private TopNewsPagerAdapter newsAdapter;
    private InfinitePagerAdapter infiniteAdapter;
    private List<Article> articles;
    @BindView(R.id.topNewsPager)
    InfiniteViewPager topNewsPager;
    @BindView(R.id.pagerIndicator)
    InfiniteCirclePageIndicator pagerIndicator;

    private CompositeDisposable disposable = new CompositeDisposable();
    /**
     * Starts true, so the first scheduleSlideshow call really starts the interval.
     * setSlideshowStopped only changes the flag and leaves any running interval untouched.
     */
    private boolean slideshowStopped = true;

    public TopNewsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_top_news, this, true);
        ButterKnife.bind(this);
    }

    private void advancePage(Long aLong) throws Exception {
        // There is no bound check here; each tick simply asks for the current position plus one,
        // with animation.
        topNewsPager.setCurrentItem(topNewsPager.getCurrentItem() + 1, true);
    }

    @Override
    public void onPageTouched() {
        cancelSlideshow();
    }

    @Override
    public void onPageReleased() {
        scheduleSlideshow();
    }

    public void addPageChangeListener(ViewPager.OnPageChangeListener pageChangeListener) {
        // Listeners added earlier are removed first, so repeated calls do not stack up listeners.
        topNewsPager.clearOnPageChangeListeners();
        topNewsPager.addOnPageChangeListener(pageChangeListener);
    }

    public void setArticles(List<Article> articles, PageClickListener positionListener) {
        this.articles = articles;
        // This view is passed in as the touch listener, which links page touches to the slideshow
        // methods below.
        newsAdapter = new TopNewsPagerAdapter(articles, positionListener, this);
        infiniteAdapter = new InfinitePagerAdapter(newsAdapter);
        // Only a tablet in landscape gets the tablet layout; every other device and orientation
        // uses the default.
        if (getContext().getResources().getBoolean(R.bool.isTablet)
                && getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            infiniteAdapter.useTabletLandscapeLayout();
        } else {
            infiniteAdapter.useDefaultLayout();
        }
        topNewsPager.setAdapter(infiniteAdapter);
        pagerIndicator.setViewPager(topNewsPager);
        pagerIndicator.setSnap(true);
    }

    public void onPageSelected(int position) {
        // Position 2 in the article adapter is the ad slot, so landing on it asks the ad view to
        // reload, which that view still limits to once every 15 seconds.
        if (infiniteAdapter.getRealPosition(position) == 2) {
            newsAdapter.refreshAd();
        }
    }

    public void scheduleSlideshow() {
        // Example: a touch calls cancelSlideshow, which sets the flag true; the release then sees
        // true, resets the flag and starts a new interval, so the next advance comes five seconds
        // after the release. A second call without a cancel in between does nothing.
        if (slideshowStopped) {
            slideshowStopped = false;
            disposable.add(Observable.interval(5, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::advancePage));
        }
    }

    public void cancelSlideshow() {
        slideshowStopped = true;
        // clear disposes the running interval but keeps the container usable for the next
        // scheduleSlideshow.
        disposable.clear();
    }

    public void setSlideshowStopped(boolean slideshowStopped) {
        this.slideshowStopped = slideshowStopped;
    }
}
