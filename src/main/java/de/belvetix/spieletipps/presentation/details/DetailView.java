/*
 * A horizontal RecyclerViewPager that pages through articles using a DetailsAdapter and a
 * PreCachingLayoutManager, both created in initView. bindArticles hands the adapter its
 * collaborators and the starting list, then jumps to the given position; setArticles later appends
 * more articles. Horizontal swiping is switched with setHorizontalScrollEnabled, which keeps the
 * canScrollHorizontally flag and the layout manager in step. onInterceptTouchEvent turns it back
 * on once a drag is mostly horizontal and longer than 150 pixels. The layout manager must exist
 * before setHorizontalScrollEnabled or getLayoutManager is used, and the constructor guarantees
 * this through initView.
 */
package de.belvetix.spieletipps.presentation.details;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.article.ArticleCache;

import com.lsjwzh.widget.recyclerviewpager.RecyclerViewPager;

import de.belvetix.spieletipps.R;
import de.belvetix.spieletipps.domain.abstraction.AppSettings;
import de.belvetix.spieletipps.framework.api.entity.Article;
import de.belvetix.spieletipps.presentation.common.utils.AppUtils;
import de.belvetix.spieletipps.presentation.common.view.custom.layoutmanager.PreCachingLayoutManager;
import de.belvetix.spieletipps.presentation.callbacks.NavigationClickListener;
import de.belvetix.spieletipps.presentation.callbacks.ScreenMarker;

import java.util.ArrayList;
import java.util.List;

public class DetailView extends RecyclerViewPager implements ScreenMarker {
	private DetailsAdapter adapter;
	private PreCachingLayoutManager layoutManager;
	private int position;
	private float touchStartX;
	private float touchStartY;
	/**
	 * Mirrors whether the layout manager allows scrolling; onInterceptTouchEvent checks it so it
	 * re-enables scrolling only once per disabled period.
	 */
	private boolean canScrollHorizontally;
	private int orientation;

	public DetailView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	private void initView() {
		// DetailsActivity.showArticles later clears the fling listener and attaches a
		// PagerSnapHelper in place of this one.
		new LinearSnapHelper().attachToRecyclerView(this);
		setOverScrollMode(OVER_SCROLL_NEVER);
		setTriggerOffset(0.1f);
		setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
		RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		setClipToPadding(false);
		setLayoutParams(params);
		// Creates the layout manager, which must happen before setAdapter and before any call to
		// setHorizontalScrollEnabled or getLayoutManager.
		setLayoutManagerOrientation(LinearLayoutManager.HORIZONTAL);
		adapter = new DetailsAdapter(new ArrayList<>(), false, false, getContext());
		// The adapter gets this view as its details listener, so it can call back into the pager.
		adapter.setDetailsListener(this);
		setAdapter(adapter);
	}

	/**
	 * Appends to the adapter's current items and does not replace them, so each call adds another
	 * batch after the existing ones.
	 */
	public void setArticles(List<Article> list) {
		adapter.appendArticles(list);
	}

	/**
	 * Wires the adapter's collaborators first and only then sets the items, so the adapter already
	 * has its loader, cache and settings when the list arrives.
	 */
	public void bindArticles(List<Article> articles, int position, AppSettings userSettings, ArticleLoader articleLoader, ArticleCache cache, NavigationClickListener listener) {
		// A shallow copy: adding to or removing from the caller's list afterwards does not change
		// the adapter's items, though the Article objects themselves are shared.
		List<Article> list = new ArrayList<>(articles);
		this.position = position;
		adapter.setNavigationListener(listener);
		adapter.setArticleLoader(articleLoader);
		adapter.setStateStore(cache);
		adapter.setUserSettings(userSettings);
		// The dark-theme flag goes to setEnabled and the data-save flag goes to setHighlighted.
		adapter.setEnabled(userSettings.isDarkTheme());
		adapter.setHighlighted(userSettings.isDataSaveMode());
		adapter.setItems(list);
		// Jumps straight to the starting article without a smooth scroll.
		scrollToPosition(position);
	}

	/**
	 * Sets both the field and the layout manager; setCanScrollHorizontally changes only the field.
	 */
	public void setHorizontalScrollEnabled(boolean enabled) {
		canScrollHorizontally = enabled;
		layoutManager.setScrollEnabled(enabled);
	}

	public void clearArticles() {
		// Only the adapter's presenters are released; the items stay in the adapter.
		adapter.releasePresenters();
	}

	/**
	 * Coordinates are in pixels. For example, a down at (600, 400) and a move to (420, 380) give
	 * dx = 180 and dy = 20; since 180 > 20 and 180 > 150 with scrolling off, horizontal scrolling
	 * is enabled. super is always called, so the pager's own intercept logic still runs.
	 */
	@Override public boolean onInterceptTouchEvent(MotionEvent e) {
		final int action = e.getAction();
		if(action == MotionEvent.ACTION_DOWN) {
			touchStartX = e.getX();
			touchStartY = e.getY();
		} else if(action == MotionEvent.ACTION_MOVE) {
			final float currentX = e.getX();
			final float currentY = e.getY();
			final float dx = touchStartX - currentX;
			final float dy = touchStartY - currentY;
			if (Math.abs(dx) > Math.abs(dy) && Math.abs(dx) > 150 && !canScrollHorizontally) {
				setHorizontalScrollEnabled(true);
				// Once scrolling is enabled, the !canScrollHorizontally check stops further moves
				// in the same gesture from taking this branch again.
				touchStartX = touchStartY = 0;
			}
		}
		return super.onInterceptTouchEvent(e);
	}

	/**
	 * Changes only the flag, not the layout manager, so the two can disagree until
	 * setHorizontalScrollEnabled is called.
	 */
	public void setCanScrollHorizontally(boolean canScrollHorizontally) {
		this.canScrollHorizontally = canScrollHorizontally;
	}

	/**
	 * Each call builds a new layout manager, so any scroll-enabled state set on the previous one
	 * is lost.
	 */
	public void setLayoutManagerOrientation(int orientation) {
		layoutManager = new PreCachingLayoutManager(getContext(), orientation, false);
		// The extra layout space is the screen's x size from AppUtils.getScreenSize.
		layoutManager.setExtraLayoutSpace(AppUtils.getScreenSize(getContext()).x);
		this.orientation = orientation;
		setLayoutManager(layoutManager);
		setNestedScrollingEnabled(true);
	}

	/**
	 * The covariant return type lets callers such as DetailsActivity use PreCachingLayoutManager
	 * methods without a cast.
	 */
	@Override public PreCachingLayoutManager getLayoutManager() {
		return layoutManager;
	}
}
