/*
 * Runs the main news screen: onCreate reads the category order and visibility maps from app
 * settings, stores the derived section offsets and limits in the ArticleCache, then asks the
 * presenter to load fresh news or render the cache. The presenter answers through the MainView
 * methods (renderNews, showTopNews, showNewsPage, showErrorView and others), which build a
 * ViewPager of NewsView pages, a top news slideshow and a colored tab indicator. A ViewFlipper
 * switches between splash, data, error, progress and update-required screens by FlipperChild
 * ordinal. State shared across callbacks includes currentCategoryIndex, a CompositeDisposable of
 * delayed tracking timers, and the searchOpen, orientationChanged and skipNextRefresh flags.
 * Results from the settings screen come back through onActivityResult and lead to a full reload or
 * a re-render from the cache.
 */
package de.belvetix.spieletipps.presentation.main;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melsalix.adIntegration.MelsalixConsent;
import com.melsalix.adIntegration.MelsalixConsentListener;
import com.sourcepoint.gdpr_cmplibrary.ConsentLibException;
import com.sourcepoint.gdpr_cmplibrary.GDPRUserConsent;

import de.belvetix.spieletipps.R;
import de.belvetix.spieletipps.framework.api.entity.Article;
import de.belvetix.spieletipps.presentation.App;
import de.belvetix.spieletipps.presentation.BaseActivity;
import de.belvetix.spieletipps.presentation.category.Category;
import de.belvetix.spieletipps.presentation.callbacks.ScrollStateListener;
import de.belvetix.spieletipps.presentation.callbacks.AppBarStateListener;
import de.belvetix.spieletipps.presentation.callbacks.ExpandListener;
import de.belvetix.spieletipps.presentation.callbacks.PageClickListener;
import de.belvetix.spieletipps.presentation.common.utils.AppUtils;
import de.belvetix.spieletipps.presentation.common.view.custom.CustomAppBarLayout;
import de.belvetix.spieletipps.presentation.common.view.custom.CustomTabLayout;
import de.belvetix.spieletipps.presentation.common.view.custom.SnackbarFactory;
import de.belvetix.spieletipps.presentation.news.NewsView;
import de.belvetix.spieletipps.presentation.search.SearchActivity;
import de.belvetix.spieletipps.presentation.topNews.TopNewsView;

import app.article.ArticleCache;
import app.state.ToggleState;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class MainActivity
extends BaseActivity
implements MainView, PageClickListener, ExpandListener, ScrollStateListener
{
  /**
   * Bundle keys written in onSaveInstanceState and read back in onCreate.
   */
  private static String orientationChangedKey = "ORIENTATION_CHANGED";
  /**
   * Stores lastResumeTime, not an app start time.
   */
  private static String appStartTimeKey = "APP_START_TIME";
  private static String lastSelectedPositionKey = "LAST_SELECTED_POSITION";
  private static String showedRateThisTimeKey = "SHOWED_RATE_THIS_TIME";
  /**
   * Passed to openSettings and matched in onActivityResult; both must use this value.
   */
  private static int settingsRequestCode = 300;
  @BindView(R.id.appBarLayout)
  CustomAppBarLayout appBarLayout;
  /**
   * Filled by injection in setupContent; takes user actions and calls back into the MainView
   * methods of this class.
   */
  MainPresenter presenter;
  @BindView(R.id.cancelSearchImgBtn)
  ImageButton cancelSearchImgBtn;
  /**
   * Created anew by each setupNewsPager call; stays null until the first renderNews, so
   * showNewsCache and showSections assume pages already exist.
   */
  private NewsPagerAdapter newsPagerAdapter;
  /**
   * Decoded from JSON in app settings; together with categoryVisibility it is passed to the
   * AppUtils ranking methods that produce the section offsets and limits.
   */
  private HashMap<Integer, Integer> categoryOrder;
  private HashMap<Integer, Boolean> categoryVisibility;
  @BindView(R.id.errorMessage)
  TextView errorMessage;
  @BindView(R.id.errorTitle)
  TextView errorTitle;
  @BindView(R.id.feedbackFab)
  Button feedbackFab;
  @BindView(R.id.newsPager)
  ViewPager newsPager;
  @BindView(R.id.searchButton)
  ImageButton searchButton;
  @BindView(R.id.searchIcon)
  ImageButton searchIcon;
  @BindView(R.id.searchTxt)
  TextView searchTxt;
  @BindView(R.id.settingsButton)
  ImageButton settingsButton;
  @BindView(R.id.swipeContainer)
  SwipeRefreshLayout swipeContainer;
  @BindView(R.id.toolbar)
  Toolbar toolbar;
  @BindView(R.id.tryAgainButton)
  Button tryAgainButton;
  @BindView(R.id.rootLayout)
  CoordinatorLayout rootLayout;
  @BindView(R.id.searchBarContainerRLyt)
  RelativeLayout searchView;
  @BindView(R.id.topNewsView)
  TopNewsView topNewsView;
  @BindView(R.id.tabIndicator)
  CustomTabLayout tabIndicator;
  @BindView(R.id.viewFlipper)
  ViewFlipper viewFlipper;
  @BindView(R.id.splashProgress)
  ProgressBar splashProgress;
  /**
   * Doubles as a flag: it is non-null while the indefinite offline snackbar is shown, and
   * updateConnectionState uses that to decide whether to show it or to dismiss it.
   */
  private SnackbarFactory noInternetSnackbar;
  /**
   * A pager position, not a category id; AppUtils.findKeyByValue maps it to a category.
   */
  private int currentCategoryIndex = 0;
  /**
   * Set on create and on every pause; onResume compares the current time against it to detect a
   * background period of 60 minutes or more.
   */
  private long lastResumeTime = 0L;
  /**
   * Holds the delayed tracking timers; clearing it on a page change disposes any timer that has
   * not fired yet.
   */
  private CompositeDisposable subscriptions = new CompositeDisposable();
  /**
   * Set while the top news pager is being dragged, reported by trackTopNewsSwipe on the next page
   * selection, then reset.
   */
  private boolean topNewsScrolled = false;
  /**
   * Restored from the bundle; it is cleared again by onStop or by the cache-render branch of
   * loadCategoryPreferences.
   */
  private boolean orientationChanged = false;
  private boolean showedRatePrompt = false;
  /**
   * Set when loadCategoryPreferences has already reloaded because the interests changed; the next
   * category change from settings then only clears it instead of reloading again.
   */
  private boolean skipNextRefresh = false;
  /**
   * Tracks whether the search bar is revealed, so each app bar state change runs its reveal or
   * hide animation only once.
   */
  private boolean searchOpen = false;
  ArticleCache articleCache;

  /**
   * Pushes the toolbar contents down by the status bar height reported by AppUtils.
   */
  private void applyToolbarPadding()
  {
    toolbar.setPadding(0, AppUtils.getStatusBarHeight(this), 0, 0);
  }

  private void applyTypefaces()
  {
    tryAgainButton.setTypeface(App.boldTypeface);
    errorMessage.setTypeface(App.regularTypeface);
    errorTitle.setTypeface(App.boldTypeface);
    feedbackFab.setTypeface(App.boldTypeface);
  }

  private void checkPageView(int position)
  {
    boolean isNewsView = newsPager.getChildAt(position) instanceof NewsView;
  }

  /**
   * Declared with throws Exception so it can serve as the body of an RxJava doOnError consumer.
   */
  private void handleDataError(Throwable error)
  throws Exception
  {
    logger.error(error);
  }

  private void handleTopNewsError(Throwable error) throws Exception {
    logger.error(error);
  }

  /**
   * Moves the app bar up and the pager down by 1200 px with zero duration, so both leave the
   * screen at once; showAppBar and showAppBarDelayed later animate them back to 0.
   */
  private void hideAppBarAndPager()
  {
    appBarLayout.animate().translationY(-1200.0F).setDuration(0L).start();
    newsPager.animate().translationY(1200.0F).setDuration(0L).start();
  }

  /**
   * Gson needs the anonymous TypeToken subclasses to keep the generic map types, which erasure
   * would otherwise lose.
   */
  private void loadCategoryPreferences() {
    TypeToken<HashMap<Integer, Integer>> orderToken = new TypeToken<HashMap<Integer, Integer>>() {};
    this.categoryOrder = ((HashMap<Integer, Integer>) new Gson().fromJson(this.appSettings.getCategoryOrderList(), orderToken.getType()));
    TypeToken<HashMap<Integer, Boolean>> visibilityToken = new TypeToken<HashMap<Integer, Boolean>>() {};
    this.categoryVisibility = ((HashMap<Integer, Boolean>)new Gson().fromJson(this.appSettings.getCategoryStatusList(), visibilityToken.getType()));

    // The offsets map a category id to its pager position; findKeyByValue converts the other way.
    // Most color, tag and tracking lookups in this class depend on this map.
    this.articleCache.setSectionOffsets(AppUtils.rankPlatformsCompact(this.categoryOrder, this.categoryVisibility));
    this.articleCache.setSectionLimits(AppUtils.rankPlatforms(this.categoryOrder, this.categoryVisibility));

    // Content is shown on a fresh start. After a rotation or a back navigation it is hidden
    // instead, unless the interests changed, which forces it to show.
    if ((!this.orientationChanged && !this.navigator.isNavigating()) || (this.articleCache.isInterestsChanged())) {
      this.presenter.loadNews(230);
      if (this.articleCache.isInterestsChanged()) {
        // the next settings result must not trigger another reload
        this.skipNextRefresh = true;
        this.articleCache.setInterestsChanged(false);
      }
    }
    else {
      // Redraws from the ArticleCache without a network load; clearing the flag makes a later
      // recreation that is not a rotation fetch fresh news.
      this.presenter.renderCache();
      this.orientationChanged = false;
    }
    // Listeners are attached after loading has started; the pager itself is built later, in
    // renderNews.
    applyTypefaces();
    setupTabListener();
    setupSwipeContainer();
  }

  /**
   * Pull-to-refresh handler: stops the top news slideshow and hands off to the presenter;
   * onRefreshFinished later stops the spinner.
   */
  private void refreshContent()
  {
    if (getResources().getBoolean(R.bool.isTablet)) {
      setupTabletLayout();
    }
    this.topNewsView.cancelSlideshow();
    this.presenter.onSwipeRefresh();
  }

  /**
   * Despite its name, it only dismisses the rate prompt; it runs through the adapter's hide-rate
   * listener.
   */
  private void resumePresenter() {
    this.presenter.dismissRateArticle();
  }

  /**
   * Ignores the call when swipeContainer is not bound.
   */
  private void setSwipeEnabled(boolean enabled) {
    if (this.swipeContainer != null) {
      this.swipeContainer.setEnabled(enabled);
    }
  }

  /**
   * Setting the offscreen limit to the number of categories keeps every page attached, which the
   * findViewWithTag("category" + i) and getChildAt(i) lookups elsewhere rely on.
   */
  private void setupNewsPager(HashMap<Integer, List<Article>> articles, boolean adsEnabled) {
    this.newsPagerAdapter = new NewsPagerAdapter(articles, this.articleCache.getSectionOffsets(), this.presenter, adsEnabled, this.appSettings.isDataSaveMode());
    this.newsPagerAdapter.setHideRateListener(()->{
      resumePresenter();});
    this.newsPagerAdapter.setExpandListener(this);
    this.newsPagerAdapter.setScrollStateListener(this);
    this.newsPager.setAdapter(this.newsPagerAdapter);
    this.newsPager.setOffscreenPageLimit(articles.size());
    this.tabIndicator.setTabCount(articles.size());
    // The true argument asks TabLayout to rebuild its tabs whenever the adapter's data changes.
    this.tabIndicator.setupWithViewPager(this.newsPager, true);
    this.newsPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
    {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
      {
      }

      @Override
      public void onPageScrollStateChanged(int i)
      {
        // Pull-to-refresh is allowed only when the reported value is 0 and the app bar is fully
        // expanded. onScrollStateChanged applies the same rule.
        MainActivity.this.setSwipeEnabled(i == 0 && MainActivity.this.appBarLayout.isExpanded());
      }

      @Override
      public void onPageSelected(final int position)
      {
        // currentCategoryIndex is also updated by updateTabColors, so a position already synced
        // there runs none of this.
        if (position != MainActivity.this.currentCategoryIndex) {
          if (MainActivity.this.subscriptions.size() > 0) {
            MainActivity.this.subscriptions.clear();
          }
          // The colors array is indexed by category, not by pager position; findKeyByValue converts
          // a position through the section offsets. In dark mode, entry 0 is replaced with
          // colorPrimary.
          int[] colors = MainActivity.this.getResources().getIntArray(R.array.categoryColors);
          if (MainActivity.this.appSettings.isDarkTheme()) {
            colors[0] = ContextCompat.getColor(MainActivity.this, R.color.colorPrimary);
          }
          // Both ends are read before currentCategoryIndex is updated below. For example, if the
          // offsets map category 0 to position 0 and category 3 to position 1, moving from page 0
          // to page 1 animates from colors[0] to colors[3] over 600 ms.
          ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), new Object[] { Integer.valueOf(colors[AppUtils.findKeyByValue(MainActivity.this.articleCache.getSectionOffsets(), MainActivity.this.currentCategoryIndex)]), 
          Integer.valueOf(colors[AppUtils.findKeyByValue(MainActivity.this.articleCache.getSectionOffsets(), position)]) });
          colorAnimation.setDuration(600L);
          colorAnimation.addUpdateListener(animator-> {
              updateIndicatorColor(animator);
            });
          // Scrolls the page being left back to the top; it must run before the index is
          // overwritten.
          NewsView oldNews = (NewsView)MainActivity.this.newsPager.getChildAt(MainActivity.this.currentCategoryIndex);
          if (oldNews != null)
            oldNews.scrollToPosition(0);
          MainActivity.this.currentCategoryIndex = position;
          colorAnimation.start();

          // Because the subscriptions were cleared first, a page passed in under the delay is
          // never tracked: swiping 0 to 1 to 2 within one second tracks only page 2.
          MainActivity.this.subscriptions.add(Observable.timer(2L, TimeUnit.SECONDS).doOnError(error -> {
            MainActivity.this.logger.error(error);
          }).observeOn(AndroidSchedulers.mainThread()).subscribe(elapsed -> {
            MainActivity.this.tracker.trackChannelView(MainActivity.this.tabIndicator.getTabAt(position).getText().toString().toLowerCase());
          }));

          MainActivity.this.subscriptions.add(Observable.timer(1L, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).doOnError(error -> {
            MainActivity.this.logger.error(error);
          }).subscribe(elapsed ->{
            // The category page is tracked by category id, not by pager position, after one
            // second.
            int category = AppUtils.findKeyByValue(MainActivity.this.articleCache.getSectionOffsets(), position);
            MainActivity.this.tracker.trackCategoryPage(category);
          }));

          MainActivity.this.checkPageView(position);
        }
      }

      // Applies the animated ARGB value to the indicator and the selected tab text; unselected tab
      // text uses the theme's fixed color.
      private void updateIndicatorColor(ValueAnimator animator) {
        MainActivity.this.tabIndicator.setSelectedTabIndicatorColor(((Integer)animator.getAnimatedValue()).intValue());
        MainActivity.this.tabIndicator.setTabTextColors(ContextCompat.getColor(MainActivity.this, MainActivity.this.appSettings.isDarkTheme() ? R.color.tabTextColorDark : R.color.tabTextColor), ((Integer)animator.getAnimatedValue()).intValue());
      }
    });
    checkPageView(0);
  }

  private void setupSwipeContainer() {
    this.swipeContainer.setOnRefreshListener(()-> {
        refreshContent();
      });
    // Colors the refresh spinner cycles through.
    this.swipeContainer.setColorSchemeResources(new int[] { R.color.colorPrimary, R.color.colorPCSpiele, R.color.colorPlaystation, R.color.colorXboxSpiele, R.color.colorMobile, R.color.colorNintendo, R.color.colorRetro });
    this.swipeContainer.setDistanceToTriggerSync(300);
  }

  private void setupTabletLayout()
  {
  }

  private void setupTabListener()
  {
    this.tabIndicator.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener()
    {
      // Reselecting the current tab scrolls its page, found by the tag "category" + position,
      // smoothly to the top.
      @Override
      public void onTabReselected(TabLayout.Tab tab) {
        ((NewsView) MainActivity.this.newsPager.findViewWithTag("category" + tab.getPosition())).smoothScrollToPosition(0);
      }

      @Override
      public void onTabSelected(TabLayout.Tab tab)
      {
      }

      @Override
      public void onTabUnselected(TabLayout.Tab tab)
      {
      }
    });
    // Reveals the search bar when the app bar half or fully collapses and hides it again on full
    // expansion, swapping it with the settings and search buttons; each animation is centered at
    // the toolbar's x and half its height and lasts 300 ms.
    this.appBarLayout.setExpandListener(new AppBarStateListener()
    {
      @Override
      public void onExpanded()
      {
        if (MainActivity.this.searchOpen) {
          MainActivity.this.searchOpen = false;
          AppUtils.hideView(MainActivity.this.searchView, (int)MainActivity.this.toolbar.getX(), MainActivity.this.toolbar.getHeight() / 2, 300);
          MainActivity.this.settingsButton.setVisibility(View.VISIBLE);
          MainActivity.this.searchButton.setVisibility(View.VISIBLE);
        }
      }

      @Override
      public void onHalfCollapsed()
      {
        if (!MainActivity.this.searchOpen) {
          MainActivity.this.searchOpen = true;
          AppUtils.revealView(MainActivity.this.searchView, (int)MainActivity.this.toolbar.getX(), MainActivity.this.toolbar.getHeight() / 2, 300);
          MainActivity.this.settingsButton.setVisibility(View.GONE);
          MainActivity.this.searchButton.setVisibility(View.GONE);
        }
      }

      @Override
      public void onCollapsed()
      {
        // The slideshow stops once the top news is out of view; onTopNewsShown restarts it and
        // allows pull-to-refresh again.
        MainActivity.this.topNewsView.cancelSlideshow();
        if (!MainActivity.this.searchOpen) {
          MainActivity.this.searchOpen = true;
          AppUtils.revealView(MainActivity.this.searchView, (int)MainActivity.this.toolbar.getX(), MainActivity.this.toolbar.getHeight() / 2, 300);
          MainActivity.this.settingsButton.setVisibility(View.GONE);
          MainActivity.this.searchButton.setVisibility(View.GONE);
        }
      }

      @Override
      public void onTopNewsShown()
      {
        MainActivity.this.topNewsView.scheduleSlideshow();
        MainActivity.this.setSwipeEnabled(true);
      }
    });
  }

  /**
   * With delay 0 the bars slide in at once; otherwise a timer waits the given milliseconds and
   * runs showAppBar on the main thread. This timer is not kept in subscriptions, so a page change
   * does not cancel it.
   */
  private void showAppBarDelayed(int delay, int duration) {
    if (delay == 0) {
      this.appBarLayout.animate().translationY(0.0F).setDuration(duration).start();
      this.newsPager.animate().translationY(0.0F).setDuration(duration).start();
      this.topNewsView.scheduleSlideshow();
    } else {
      Observable.timer(delay, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(i -> {
        showAppBar(duration, i);
      });
    }
  }

  private void showAppBar(int duration, Long elapsedTime)
          throws Exception
  {
    this.appBarLayout.animate().translationY(0.0F).setDuration(duration).start();
    this.newsPager.animate().translationY(0.0F).setDuration(duration).start();
    this.topNewsView.scheduleSlideshow();
  }

  /**
   * Spins the tapped icon two full turns over one second while the presenter retries.
   */
  private void spinRetryIcon(View view) {
    view.animate().rotationBy(720.0F).setDuration(1000L).setInterpolator(new AccelerateDecelerateInterpolator()).start();
    this.presenter.retry(230);
  }

  private void spinSnackRetryIcon(View view) {
    view.animate().rotationBy(720.0F).setDuration(1000L).setInterpolator(new AccelerateDecelerateInterpolator()).start();
    this.presenter.retry(230);
  }

  /**
   * TabLayout reports -1 when no tab is selected, in which case nothing changes. Otherwise the
   * colors are set without animation and the index is synced, so the pager listener sees no change
   * for this position.
   */
  private void updateTabColors(int position) {
    if (position > -1) {
      int[] colors = getResources().getIntArray(R.array.categoryColors);
      this.tabIndicator.setSelectedTabIndicatorColor(colors[AppUtils.findKeyByValue(this.articleCache.getSectionOffsets(), position)]);
      this.tabIndicator.setTabTextColors(ContextCompat.getColor(this, this.appSettings.isDarkTheme() ? R.color.tabTextColorDark : R.color.tabTextColor), colors[AppUtils.findKeyByValue(this.articleCache.getSectionOffsets(), position)]);
      this.currentCategoryIndex = position;
    }
  }

  private void updateTabletLayout()
  {
  }

  /**
   * Every pager child is cast to NewsView, so the pager must hold only NewsView pages.
   */
  @Override
  public void setControlsEnabled(boolean enabled) {
    this.topNewsView.setEnabled(enabled);
    this.appBarLayout.setEnabled(enabled);
    this.newsPager.setEnabled(enabled);
    this.tabIndicator.setEnabled(enabled);
    for (int i = 0; i < this.newsPager.getChildCount(); i++) {
      ((NewsView)this.newsPager.getChildAt(i)).getNewsAdapter().setClickEnabled(enabled);
      this.newsPager.getChildAt(i).setEnabled(enabled);
    }
  }

  public static Intent createIntent(Context context) {
    return new Intent(context, MainActivity.class);
  }

  @Override
  public void closeScreen() {
    finish();
  }

  @Override
  public void updateConnectionState()
  {
    // Four cases: offline with no snackbar shows it once and tracks the error; online with a
    // snackbar dismisses it, shows a short connected message and loads news; the other two
    // combinations do nothing.
    if ((!AppUtils.isOnline(this)) && (this.noInternetSnackbar == null)) {
      this.noInternetSnackbar = SnackbarFactory.create(this.rootLayout, SnackbarFactory.LENGTH_INDEFINITE)
      .setText(getString(R.string.no_internet)).setBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.snackbar_default_color, null))
      .setActionIcon(ContextCompat.getDrawable(this, R.drawable.icon_refresh), view-> {
        spinRetryIcon(view);
      });
      this.noInternetSnackbar.show();
      this.tracker.trackConnectionError("NoInternet");
    } else if ((AppUtils.isOnline(this)) && (this.noInternetSnackbar != null)) {
      this.noInternetSnackbar.dismiss();
      this.noInternetSnackbar = null;
      SnackbarFactory.create(this.rootLayout, SnackbarFactory.LENGTH_SHORT).setText(getString(R.string.connected)).setBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.snackbar_check_color, null)).setActionIcon(ContextCompat.getDrawable(this, R.drawable.icon_check), view-> {

        }).show();
      this.presenter.loadNews(230);
    }
  }

  @Override
  public void showSplash()
  {
    this.viewFlipper.setDisplayedChild(FlipperChild.SPLASH.ordinal());
  }

  @Override
  public void clearSearch()
  {
    this.searchTxt.setText("");
  }

  @OnClick
  void clearSearchButtonClick()
  {
    this.presenter.clearSearch();
  }

  @OnClick
  void feedbackFabClick() {
    this.presenter.sendFeedback();
  }

  @Override
  public void showSplashProgress(boolean visible) {
    this.splashProgress.setVisibility(visible ? View.VISIBLE : View.GONE);
  }

  @Override
  public void onBackPressed()
  {
    // The navigating flag is read by loadCategoryPreferences on the next creation to choose a
    // cache render over a fresh load.
    super.onBackPressed();
    this.navigator.setNavigating(true);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // Restores the flags and the selected position after a configuration change or process
    // restore.
    if (savedInstanceState != null) {
      this.orientationChanged = savedInstanceState.getBoolean(orientationChangedKey, false);
      this.lastResumeTime = savedInstanceState.getLong(appStartTimeKey);
      this.currentCategoryIndex = savedInstanceState.getInt(lastSelectedPositionKey);
      this.showedRatePrompt = savedInstanceState.getBoolean(showedRateThisTimeKey, false);
    }
    super.setContentView(R.layout.activity_main);
    // Views must be bound before loadCategoryPreferences, which styles and wires bound views.
    ButterKnife.bind(this);
    this.lastResumeTime = System.currentTimeMillis();
    loadCategoryPreferences();
    applyToolbarPadding();
  }

  @Override
  protected void onNewIntent(Intent intent)
  {
    super.onNewIntent(intent);
    // Replacing the intent lets renderNews read the article_id extra of the newest launch.
    setIntent(intent);
  }

  @Override
  protected void onPause()
  {
    super.onPause();
    this.presenter.onPause();
    this.topNewsView.cancelSlideshow();
    // Stores the time of leaving the screen for the one-hour check in onResume.
    this.lastResumeTime = System.currentTimeMillis();
  }

  @Override
  protected void onResume()
  {
    super.onResume();
    // reload everything after the app has been in the background for an hour
    if (System.currentTimeMillis() - this.lastResumeTime >= TimeUnit.MINUTES.toMillis(60L)) {
      // The bars are moved off screen first so the reloaded content can slide back in.
      hideAppBarAndPager();
      this.presenter.reload(230);
      this.lastResumeTime = System.currentTimeMillis();
    }
    this.presenter.onResume();
    // The slideshow runs only while the app bar, and with it the top news, is expanded.
    if (this.appBarLayout.isExpanded())
      this.topNewsView.scheduleSlideshow();
    else
      this.topNewsView.cancelSlideshow();
  }

  @Override
  protected void onSaveInstanceState(Bundle outState)
  {
    // isChangingConfigurations is true for any configuration change, not only rotation.
    outState.putBoolean(orientationChangedKey, isChangingConfigurations());
    outState.putLong(appStartTimeKey, this.lastResumeTime);
    outState.putInt(lastSelectedPositionKey, this.currentCategoryIndex);
    outState.putBoolean(showedRateThisTimeKey, this.showedRatePrompt);
    super.onSaveInstanceState(outState);
  }

  @Override
  protected void onStart()
  {
    super.onStart();
    this.tracker.trackMainScreen();
  }

  @Override
  protected void onStop()
  {
    super.onStop();
    // The bundle value comes from isChangingConfigurations, not from this field, so clearing it
    // here does not change what is saved.
    this.orientationChanged = false;
  }

  @Override
  protected void onDestroy()
  {
    // The presenter is told before the activity's own teardown.
    this.presenter.onDestroy();
    super.onDestroy();
  }

  @Override
  public void openNewsDetail(int articleId, int categoryIndex, String url) {
    // Request code 100 is not matched in onActivityResult here, so those results go only to the
    // superclass.
    this.navigator.openDetailsForResult(this, articleId, categoryIndex, url, 100);
  }

  @Override
  public void openSearchScreen()
  {
    Intent intent = new Intent(this, SearchActivity.class);
    // The shared element is whichever of searchButton or searchIcon is visible. The reveal
    // center always comes from searchButton; for x=100 and width=48, cx is 124.
    ActivityOptionsCompat transitionActivityOptions = ActivityOptionsCompat.makeSceneTransitionAnimation(this, this.searchButton.getVisibility() == View.VISIBLE ? this.searchButton : this.searchIcon, "search");

    int cx = (int)(this.searchButton.getX() + this.searchButton.getWidth() / 2);
    int cy = (int)(this.searchButton.getY() + this.searchButton.getHeight() / 2);

    intent.putExtra("EXTRA_CIRCULAR_REVEAL_X", cx);
    intent.putExtra("EXTRA_CIRCULAR_REVEAL_Y", cy);

    super.startActivity(intent, transitionActivityOptions.toBundle());
  }

  /**
   * On RESULT_OK (-1) with category changes, the maps are re-read just as in
   * loadCategoryPreferences. A status change fully reloads; an order-only change renders the cache
   * in data save mode, else shows cached news; with skipNextRefresh set, only the flag is cleared.
   * RESULT_OK with no category change renders the cache. Any other result slides the bars back in
   * after 500 ms.
   */
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    if ((requestCode == settingsRequestCode) && (resultCode == -1)) {
      // data is dereferenced without a null check, so a settings result of RESULT_OK must carry an
      // intent.
      boolean categoryStatus = data.getBooleanExtra("CATEGORY_STATUS_CHANGED", false);
      boolean categoryOrder = data.getBooleanExtra("CATEGORY_ORDER_CHANGE", false);
      boolean dataSaveMode = data.getBooleanExtra("DATA_SAVE_MODE_STATUS_CHANGE", false);
      if ((categoryStatus) || (categoryOrder)) {
        TypeToken<HashMap<Integer, Integer>> orderToken = new TypeToken<HashMap<Integer, Integer>>() {};
        this.categoryOrder = ((HashMap<Integer, Integer>)new Gson().fromJson(this.appSettings.getCategoryOrderList(), orderToken.getType()));
        TypeToken<HashMap<Integer, Boolean>> visibilityToken = new TypeToken<HashMap<Integer, Boolean>>() {};
        this.categoryVisibility = ((HashMap<Integer, Boolean>)new Gson().fromJson(this.appSettings.getCategoryStatusList(), visibilityToken.getType()));

        this.articleCache.setSectionOffsets(AppUtils.rankPlatformsCompact(this.categoryOrder, this.categoryVisibility));
        this.articleCache.setSectionLimits(AppUtils.rankPlatforms(this.categoryOrder, this.categoryVisibility));

        if ((categoryStatus) && (!this.skipNextRefresh)) {
          hideAppBarAndPager();
          this.presenter.reload(230);
        } else if (!this.skipNextRefresh) {
          if (dataSaveMode) {
            hideAppBarAndPager();
            this.presenter.renderCache();
          }
          else {
            hideAppBarAndPager();
            this.presenter.showCachedNews();
          }
        } else if (this.skipNextRefresh) {
          this.skipNextRefresh = false;
        }
      }
      else {
        hideAppBarAndPager();
        this.presenter.renderCache();
      }
    } else if ((requestCode == settingsRequestCode) && (resultCode != -1)) {
      hideAppBarAndPager();
      showAppBarDelayed(500, 300);
    }
  }

  /**
   * Falls back to the categories string array, indexed by the category at that pager position, when the tab
   * there is null.
   */
  private void trackCurrentCategory(Long aLong) throws Exception {
    if (tabIndicator.getTabAt(newsPager.getCurrentItem()) != null)
      tracker.trackChannelView(tabIndicator.getTabAt(newsPager.getCurrentItem()).getText().toString().toLowerCase());
    else {
      String[] categories = this.getResources().getStringArray(R.array.categories);
      String category = categories[AppUtils.findKeyByValue(this.articleCache.getSectionOffsets(), newsPager.getCurrentItem())];
      this.tracker.trackChannelView(category.toLowerCase());
    }

  }

  /**
   * Tracks the feed as a category page, using the ordinal of Category.FEED.
   */
  private void trackFeedView(Long aLong) throws Exception {
    this.tracker.trackCategoryPage(Category.FEED.ordinal());
  }

  /**
   * Tracks the current channel after two seconds; the timer is in subscriptions, so a page change
   * before then cancels it.
   */
  @Override
  public void startCategoryTracking()
  {
    this.subscriptions.add(Observable.timer(2L, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).doOnError(error -> {
      handleTopNewsError(error);
    }).subscribe(d -> {
      trackCurrentCategory(d);
    }));
  }

  /**
   * The pager is built before any deep link is followed, so an article_id extra opens details over
   * a ready screen, labelled with the push-notification section ordinal.
   */
  @Override
  public void renderNews(HashMap<Integer, List<Article>> articles, boolean areAdsEnabled) {
    setupNewsPager(articles, areAdsEnabled);
    if (getResources().getBoolean(R.bool.isTablet)) {
      updateTabletLayout();
    }
    if (getIntent().getStringExtra("article_id") != null) {
      this.navigator.openDetails(this, ArticleCache.ArticleSection.PUSH_NOTIFICATION.ordinal(), getIntent().getStringExtra("article_id"), "DidEnterThroughPush");
    }
  }

  /**
   * Clears the cache's state and moves the bars off screen until the next showNewsPage slides them
   * in.
   */
  @Override
  public void resetLoading() {
    this.articleCache.clearState();
    hideAppBarAndPager();
  }

  @Override
  public void showTopNews(List<Article> articles)
  {
    // Caps the slideshow at five articles: 8 articles show the first 5, 3 articles show all 3.
    // subList returns a view of the given list.
    List<Article> filteredList = articles;
    if (filteredList.size() >= 5) {
      filteredList = filteredList.subList(0, 5);
    }
    this.topNewsView.setArticles(filteredList, this);
    this.topNewsView.addPageChangeListener(new ViewPager.OnPageChangeListener()
    {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
      {
      }

      @Override
      public void onPageScrollStateChanged(int position)
      {
        // ViewPager state 1 is dragging; the flag records that the next page selection came from a
        // user swipe.
        if ((position == 1) && (!MainActivity.this.topNewsScrolled)) {
          MainActivity.this.topNewsScrolled = true;
        }

        // Pull-to-refresh is allowed only while the top news pager is idle, state 0.
        MainActivity.this.setSwipeEnabled(position == 0);
      }

      @Override
      public void onPageSelected(int position)
      {
        MainActivity.this.tracker.trackTopNewsSwipe(MainActivity.this.topNewsScrolled);
        MainActivity.this.topNewsScrolled = false;
        MainActivity.this.topNewsView.onPageSelected(position);
      }
    });
    // Expands the app bar so new top news is visible.
    if (!this.appBarLayout.isExpanded())
      this.appBarLayout.setExpanded(true);
  }

  @Override
  public void setExpanded(boolean expanded)
  {
    this.appBarLayout.setExpanded(expanded, true);
  }

  @Override
  public void sendFeedback() {
    // The same version string and device name go into both the message and the subject; all spaces
    // are removed from the formatted message.
    Object[] arguments = { "2.5.2", AppUtils.deviceName(), Integer.valueOf(Build.VERSION.SDK_INT) };
    String message = String.format(getString(R.string.feedbackEmail), arguments).replaceAll(" ", "");
    String subject = String.format(getString(R.string.feedbackTitle), new Object[] { Integer.valueOf(Build.VERSION.SDK_INT), Build.VERSION.RELEASE, AppUtils.deviceName(), "2.5.2", Integer.valueOf(230) });
    this.navigator.sendEmail(this, "", message, subject, "", 0);
  }

  @Override
  protected void setupContent() {
    // Fills presenter, articleCache and the other injected fields used throughout this class.
    App.getInstance(this).getComponent().createMainPresenter(new MainPresenterModule(this)).inject(this);
  }

  /**
   * categoryIndex is a category id; the offsets turn it into the pager position used in the view
   * tag. For example, if category 4 sits at position 2, the articles are appended to the page
   * tagged "category2".
   */
  @Override
  public void showArticles(int categoryIndex, List<Article> articles)
  {
    ((NewsView)this.newsPager.findViewWithTag("category" + this.articleCache.getSectionOffsets().get(Integer.valueOf(categoryIndex)))).getNewsAdapter().appendArticles(articles);
  }

  @Override
  public void showErrorView()
  {
    this.viewFlipper.setDisplayedChild(MainActivity.FlipperChild.ERROR.ordinal());
    this.tracker.trackConnectionError("BadResponse");
  }

  @Override
  public void openSettings() {
    this.navigator.openSettingsForResult(this, settingsRequestCode);
  }

  @Override
  public void showLoadingIndicator() {
    this.viewFlipper.setDisplayedChild(FlipperChild.PROGRESS.ordinal());
  }

  /**
   * Runs only when the first page exists. For each position it looks up the category through the
   * offsets, replaces the page's items and source type, and resets paging to the list size so
   * paging resumes after the cached articles.
   */
  @Override
  public void showNewsCache(HashMap<Integer, List<Article>> articles)
  {
    if (this.newsPager.findViewWithTag("category" + 0) != null) {
      for (int i = 0; i < articles.size(); i++) {
        ((NewsView)this.newsPager.findViewWithTag("category" + i)).getNewsAdapter().setItems(articles.get(Integer.valueOf(AppUtils.findKeyByValue(this.articleCache.getSectionOffsets(), i))));
        ((NewsView)this.newsPager.findViewWithTag("category" + i)).getNewsAdapter().setSourceType(AppUtils.findKeyByValue(this.articleCache.getSectionOffsets(), i));
        if (((NewsView)this.newsPager.findViewWithTag("category" + i)).getPagingRecyclerOnScrollListener() != null) {
          ((NewsView)this.newsPager.findViewWithTag("category" + i)).getPagingRecyclerOnScrollListener().resetForPage(((List)articles.get(Integer.valueOf(AppUtils.findKeyByValue(this.articleCache.getSectionOffsets(), i)))).size());
        }
      }

      // The adapter gets the current offsets before it is notified, so pages are rebuilt with the
      // new category order.
      this.newsPagerAdapter.setCategoryIndices(this.articleCache.getSectionOffsets());
      this.newsPagerAdapter.notifyDataSetChanged();
    }
  }

  /**
   * Stops the spinner, then shows either the indefinite offline snackbar or a short message
   * colored with the current page's category color.
   */
  @Override
  public void onRefreshFinished() {
    int[] colors = getResources().getIntArray(R.array.categoryColors);

    this.swipeContainer.setRefreshing(false);
    if (!AppUtils.isOnline(this)) {
      this.noInternetSnackbar = SnackbarFactory.create(this.rootLayout, SnackbarFactory.LENGTH_INDEFINITE).setText(getString(R.string.no_internet)).setBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.snackbar_default_color, null)).setActionIcon(ContextCompat.getDrawable(this, R.drawable.icon_refresh), view-> {
        spinSnackRetryIcon(view);
      });
      this.noInternetSnackbar.show();
      this.tracker.trackConnectionError("NoInternet");
    } else {
      SnackbarFactory.create(rootLayout, SnackbarFactory.LENGTH_SHORT).setText(getString(R.string.refresh_finished_text)).setBackgroundColor(colors[AppUtils.findKeyByValue(this.articleCache.getSectionOffsets(), this.newsPager.getCurrentItem())]).show();
    }
    if (getResources().getBoolean(R.bool.isTablet)) {
      updateTabletLayout();
    }
  }

  @Override
  public void showEndOfLife() {
    SpannableString message = new SpannableString("Hi, gamehelpers ist umgezogen und jetzt Teil von ZUMO. Unter zumo.example/guides findet ihr ab sofort unsere Guides, Tipps und Komplettl\u00f6sungen zu euren Lieblingsspielen. Eurer gamehelpers Team.\n" + "Alle Inhalte findest du auch in der ZUMO-App f\u00fcr Android");
    // bold the first paragraph
    message.setSpan(new StyleSpan(1), 0, 195, 33);
    // A non-cancelable dialog; its only button opens another app or its store page and then
    // finishes this activity.
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setMessage(message).setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        try {
          MainActivity.this.startActivity(MainActivity.this.getPackageManager().getLaunchIntentForPackage("de.econa.giga.android"));
        }
        catch (NullPointerException e) {
          // app not installed: open its store page instead
          String packageName = "de.econa.giga.android";
          MainActivity.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + packageName)));
        }
        MainActivity.this.finish();
      }
    });
    AlertDialog dialog = builder.create();
    dialog.show();
    // AlertDialog.getButton returns a button only after show(), so the color is set after the
    // dialog is shown.
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getColor(R.color.colorPlaystation));
    TextView textView = dialog.findViewById(android.R.id.message);
    // The message view exists only after show(), hence the null check.
    if (textView != null) textView.setGravity(Gravity.CENTER);
  }

  /**
   * Replaces the items of each attached page, found by tag, and resets its paging to the new list
   * size; the adapter's article map is updated first.
   */
  @Override
  public void showSections(HashMap<Integer, List<Article>> articles)
  {
    this.newsPagerAdapter.setArticles(articles);
    for (int i = 0; i < this.newsPager.getChildCount(); i++) {
      ((NewsView)this.newsPager.findViewWithTag("category" + i)).getNewsAdapter().setItems(articles.get(Integer.valueOf(AppUtils.findKeyByValue(this.articleCache.getSectionOffsets(), i))));
      if (((NewsView)this.newsPager.findViewWithTag("category" + i)).getPagingRecyclerOnScrollListener() != null)
        ((NewsView)this.newsPager.findViewWithTag("category" + i)).getPagingRecyclerOnScrollListener().resetForPage(((List)articles.get(Integer.valueOf(AppUtils.findKeyByValue(this.articleCache.getSectionOffsets(), i)))).size());
    }
  }

  @Override
  public void showUpdateRequired()
  {
    // Tablets get their own update-required screen.
    if (AppUtils.isTablet(this))
      this.viewFlipper.setDisplayedChild(FlipperChild.UPDATE_REQUIRED_TABLET.ordinal());
    else
      this.viewFlipper.setDisplayedChild(FlipperChild.UPDATE_REQUIRED.ordinal());
  }

  /**
   * The consent UI view is added to the content root when ready and removed when finished; the
   * parent checks prevent a second add or a removal of a detached view. ToggleState is set true on
   * consent and false on error.
   */
  public void showConsent() {
    MelsalixConsent consentManager = new MelsalixConsent(this, new MelsalixConsentListener() {
      @Override
      public void OnConsentReady(GDPRUserConsent consent) {
        ToggleState.setState(true);
      }

      @Override
      public void OnConsentUIFinished(View view) {
        if (view.getParent() != null) {
          ((ViewGroup) MainActivity.this.findViewById(android.R.id.content)).removeView(view);
        }
      }

      @Override
      public void OnConsentUIReady(View view) {
        if(view.getParent() == null) {
          ((ViewGroup) MainActivity.this.findViewById(android.R.id.content)).addView(view);
        }
      }

      @Override
      public void OnError(ConsentLibException error) {
        ToggleState.setState(false);
        MainActivity.this.logger.error(error);
      }
    });

    consentManager.collect();
  }

  /**
   * Flips to the data screen, syncs tab colors with the selected tab, slides the bars in after 500
   * ms over 300 ms, starts consent collection and tracks the feed after one second.
   */
  @Override
  public void showNewsPage()
  {
    this.viewFlipper.setDisplayedChild(FlipperChild.DATA.ordinal());
    updateTabColors(this.tabIndicator.getSelectedTabPosition());
    showAppBarDelayed(500, 300);
    showConsent();
    this.subscriptions.add(Observable.timer(1L, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).doOnError(error -> {
      handleDataError(error);
    }).subscribe(d -> {
      trackFeedView(d);
    }));
  }

  @OnClick
  void searchBarClicked() {
    this.presenter.openSearch();
  }

  @OnClick
  void searchButtonClick() {
    this.presenter.openSearch();
  }

  @OnClick
  void settingsButtonClick() {
    this.presenter.openSettings();
  }

  /**
   * Same retry as the snackbar refresh icons.
   */
  @OnClick
  void tryAgainButtonClick() {
    this.presenter.retry(230);
  }

  /**
   * The phone and the tablet update-required screens each have a button that opens the store.
   */
  @OnClick
  void updateButtonClick() {
    this.navigator.openStore(this);
  }

  @OnClick
  void updateTabletButtonClick() {
    this.navigator.openStore(this);
  }

  @Override
  public void onPageClicked(int position)
  {
    // Taps on top news are ignored while a pull-to-refresh is running.
    if (!this.swipeContainer.isRefreshing())
      this.presenter.openTopNews(position);
  }

  @Override
  public void onScrollStateChanged(int index)
  {
    setSwipeEnabled(index == 0 && this.appBarLayout.isExpanded());
  }

  /**
   * Ordinals are used as ViewFlipper child indices, so this order must match the order of the
   * flipper's children in the layout.
   */
  private enum FlipperChild {
    SPLASH, DATA, ERROR, PROGRESS, UPDATE_REQUIRED, UPDATE_REQUIRED_TABLET;
  }
}
