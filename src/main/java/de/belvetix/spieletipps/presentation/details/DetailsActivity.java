/*
 * Hosts the swipeable article detail screen. The presenter and other dependencies are injected in
 * setupContent, and onCreate reads the origin type from the intent to choose one of two loads.
 * Link, search-result and push-notification origins load a single article by id; every other
 * origin loads that section's list at a saved position. The presenter calls back through
 * DetailsListView methods: showArticles binds the pager and adds two scroll listeners, one that
 * asks for more articles and one that reports page changes when scrolling stops. startReadingTimer
 * and sendTimeSpentReading bracket a timed reading span, and isTracking carries that state into
 * page-change reports. Lifecycle events are forwarded to the presenter.
 */
package de.belvetix.spieletipps.presentation.details;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.app.TaskStackBuilder;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import app.article.ArticleCache;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.belvetix.spieletipps.R;
import de.belvetix.spieletipps.framework.api.entity.Article;
import de.belvetix.spieletipps.presentation.App;
import de.belvetix.spieletipps.presentation.BaseActivity;
import de.belvetix.spieletipps.presentation.common.utils.ImageLoader;
import de.belvetix.spieletipps.presentation.main.MainActivity;
import de.belvetix.spieletipps.presentation.callbacks.NavigationClickListener;
import de.belvetix.spieletipps.presentation.scroll.EndlessScrollListener;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class DetailsActivity extends BaseActivity implements DetailsListView, NavigationClickListener {

	/**
	 * createIntent writes the origin, position and analytics extras, while createArticleIntent
	 * writes the origin, analytics and article-id extras, so onCreate reads a position of 0 for
	 * the latter.
	 */
	static final String ORIGIN_KEY = "ORIGIN_INTENT_KEY";
	static final String POSITION_KEY = "POSITION_IN_LIST";
	static final String ANALYTICS_KEY = "ANALITYCS-ORIGIN_INTENT_KEY";
	static final String ARTICLE_ID_KEY = "ARTICLE_ID_INTENT_KEY";
	private SnapHelper snapHelper;
	/**
	 * Set in startReadingTimer and read in sendTimeSpentReading to measure reading time.
	 */
	private long startTimeMillis = 0;
	/**
	 * The page last reported as settled; the idle-scroll listener compares the first visible
	 * position against it.
	 */
	private int positionInList = 0;
	/**
	 * True from startReadingTimer until sendTimeSpentReading, and passed to the presenter with
	 * each page change.
	 */
	private boolean isTracking = false;
	private int originType;
	@BindView(R.id.articlesView) DetailView articlesView;
	ImageLoader imageLoader;
	DetailsScreenPresenter presenter;
	private CompositeDisposable disposables = new CompositeDisposable();

	public static Intent createIntent(Context context, int originType, int positionInList, String analyticsOrigin) {
		Intent intent = new Intent(context, DetailsActivity.class);
		intent.putExtra(ORIGIN_KEY, originType);
		intent.putExtra(POSITION_KEY, positionInList);
		intent.putExtra(ANALYTICS_KEY, analyticsOrigin);
		return intent;
	}

	public static Intent createArticleIntent(Context context, int originType, String articleId, String analyticsOrigin) {
		Intent intent = new Intent(context, DetailsActivity.class);
		intent.putExtra(ORIGIN_KEY, originType);
		intent.putExtra(ANALYTICS_KEY, analyticsOrigin);
		intent.putExtra(ARTICLE_ID_KEY, articleId);
		return intent;
	}

	@Override
	protected void setupContent() {
		App.getInstance(this).getComponent().createDetailsPresenter(new DetailsModule(this)).inject(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_details);
		ButterKnife.bind(this);
		// presenter must already be injected here, and this call comes before either load request
		// below.
		presenter.onCreate();
		// With no origin extra the value is -1, which matches no enum ordinal, so such an intent
		// takes the section branch below.
		originType = getIntent().getIntExtra(ORIGIN_KEY, -1);
		positionInList = getIntent().getIntExtra(POSITION_KEY, 0);
		// Only these three origins load by article id; every other origin value, including -1,
		// loads the section list.
		if(originType != ArticleCache.ArticleSection.LINK_FROM_ARTICLE.ordinal() && originType != ArticleCache.ArticleSection.SEARCH_RESULT.ordinal() && originType != ArticleCache.ArticleSection.PUSH_NOTIFICATION.ordinal()) {
			presenter.showSectionArticles(originType, positionInList, getIntent().getStringExtra(ANALYTICS_KEY), appSettings.isDarkTheme());
		}else {
			presenter.showArticleById(originType, getIntent().getStringExtra(ARTICLE_ID_KEY), getIntent().getStringExtra(ANALYTICS_KEY), appSettings.isDarkTheme());
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void clearArticles() {
		articlesView.clearArticles();
	}

	@Override
	public void showArticles(List<Article> articles, int currentPos, boolean freshSession, ArticleLoader articleLoader, ArticleCache cache) {
		// Resetting to the bound position means the first idle scroll compares against the page
		// the list was opened at.
		positionInList = currentPos;
		articlesView.bindArticles(articles, currentPos, appSettings, articleLoader, cache, this);
		// SnapHelper.attachToRecyclerView throws IllegalStateException if an OnFlingListener is
		// already set, and DetailView has already attached a LinearSnapHelper, so the listener is
		// cleared first.
		articlesView.setOnFlingListener(null);
		snapHelper = new PagerSnapHelper();
		snapHelper.attachToRecyclerView(articlesView);
		// The listener gets the layout manager, the size of the initial list and the data-save
		// flag; its load-more range is formatted into the content_range string with the start
		// position and item count.
		articlesView.addOnScrollListener(new EndlessScrollListener(articlesView.getLayoutManager(), articles.size(), appSettings.isDataSaveMode()) {
			@Override public void onLoadMore(int positionStart, int itemsCount) {
				presenter.loadMoreArticles(String.format(getString(R.string.content_range), positionStart, itemsCount));
			}
		});
		articlesView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
				// On idle with a page fully in view, horizontal scrolling is switched off again
				// until DetailView sees another wide horizontal drag.
				if(newState == RecyclerView.SCROLL_STATE_IDLE) { // stopped scrolling
					if(articlesView.getLayoutManager().findFirstCompletelyVisibleItemPosition() != RecyclerView.NO_POSITION) {
						articlesView.setHorizontalScrollEnabled(false);
					}
					int currentPositionInList = articlesView.getLayoutManager().findFirstVisibleItemPosition();
					// For example, moving from page 3 to page 4 calls onPageChanged(3, 4,
					// isTracking) and then stores 4, so the same page is not reported twice.
					if(currentPositionInList != positionInList) {
						presenter.onPageChanged(positionInList, currentPositionInList, isTracking);
						positionInList = currentPositionInList;
					}
				}
			}
		});
	}

	@Override
	public void openMainScreen() {
		// The main screen is started with its parent stack built by TaskStackBuilder after this
		// activity finishes.
		finish();
		TaskStackBuilder.create(this).addNextIntentWithParentStack(new Intent(this, MainActivity.class)).startActivities();
	}

	@Override
	public void startReadingTimer() {
		// Start of the timed span that sendTimeSpentReading reports and ends.
		startTimeMillis = System.currentTimeMillis();
		// isTracking is set with the start time, so page changes after this point are reported as
		// tracked.
		isTracking = true;
	}

	@Override
	public void reloadArticles() {
		// As in onCreate, link, search and push origins reload by id.
		if(originType != ArticleCache.ArticleSection.LINK_FROM_ARTICLE.ordinal() && originType != ArticleCache.ArticleSection.SEARCH_RESULT.ordinal() && originType != ArticleCache.ArticleSection.PUSH_NOTIFICATION.ordinal()) {
			// The current positionInList is used, so a section reload keeps the page the user last
			// settled on.
			presenter.showSectionArticles(originType, positionInList, getIntent().getStringExtra(ANALYTICS_KEY), appSettings.isDarkTheme());
		}else {
			presenter.showArticleById(originType, getIntent().getStringExtra(ARTICLE_ID_KEY), getIntent().getStringExtra(ANALYTICS_KEY), appSettings.isDarkTheme());
		}
	}

	@Override
	public void onNavigationClick() {
		presenter.closeScreen();
	}

	@Override
	public void sendEnterDetailEvent(String origin, String articleId) {
		tracker.trackEnterDetail(origin, articleId);
	}

	@Override
	public void onBackPressed() {
		// Back does not call super; the screen closes only through the presenter.
		navigator.setNavigating(true);
		presenter.closeScreen();
	}

	@Override
	public void closeScreen() {
		navigator.setNavigating(true);
		// The result is set before the activity finishes or the main screen opens.
		setResult(RESULT_OK);
		App.removeActivityListeners(getClass().getSimpleName());
		ActivityManager am = (ActivityManager)getSystemService(ACTIVITY_SERVICE);
		// The first entry is the most recent task; if it holds only one activity, finishing would
		// leave nothing behind, so the main screen is opened instead.
		List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(10);
		if(!tasks.isEmpty() && tasks.get(0).numActivities == 1) {
			navigator.openMain(this, true);
		}else {
			finish();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		tracker.trackArticleDetailsScreen();
	}

	@Override
	protected void onResume() {
		super.onResume();
		presenter.onResume();
	}

	@Override
	protected void onPause() {
		// The presenter pauses before the framework's onPause, and in onDestroy it is torn down
		// before the disposables and super.
		presenter.onPause();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		presenter.onDestroy();
		disposables.dispose();
		super.onDestroy();
	}

	@Override
	public void addArticles(List<Article> articles) {
		// Appends to the pager's current articles rather than replacing them.
		articlesView.setArticles(articles);
	}

	@Override
	public void sendTimeSpentReading(String articleId) {
		// Whole seconds since startReadingTimer; for example, 65 400 ms gives 65.
		int diff = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis() - startTimeMillis);
		// The measured span runs from startReadingTimer; if the timer never started,
		// startTimeMillis is still 0.
		tracker.trackTimeSpentReading(diff, articleId);
		// After this, page changes are reported as untracked until startReadingTimer runs again.
		isTracking = false;
	}
}
