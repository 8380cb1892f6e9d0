/*
 * Drives the search screen: a query field above a two-tab pager of article and game results,
 * opened and closed with a circular animation around a point given in the launching intent.
 * onCreate restores saved state, injects the presenter and its helpers through SearchModule, sets
 * the theme, inflates and binds the layout, then setupSearch wires the toolbar and listeners and
 * hands queries to the presenter. The presenter answers through the SearchScreen methods:
 * showResults builds a new pager adapter, updateResults refills the current one and closeScreen
 * plays the closing animation. orientationChanged, currentPage and lastQuery go into the
 * saved-state bundle, so a recreated screen asks the presenter to show the last query instead of
 * building an empty pager.
 */
package de.belvetix.spieletipps.presentation.search;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.article.ArticleCache;
import de.belvetix.spieletipps.R;
import de.belvetix.spieletipps.domain.abstraction.AppSettings;
import de.belvetix.spieletipps.domain.abstraction.Tracker;
import de.belvetix.spieletipps.framework.api.entity.Article;
import de.belvetix.spieletipps.framework.api.entity.Game;
import de.belvetix.spieletipps.presentation.App;
import de.belvetix.spieletipps.presentation.callbacks.ViewMarker;
import de.belvetix.spieletipps.presentation.common.utils.AppUtils;
import de.belvetix.spieletipps.presentation.common.view.custom.CustomTabLayout;

import java.util.List;

public class SearchActivity extends AppCompatActivity implements SearchScreen {

    /**
     * Keys for the values onSaveInstanceState writes and onCreate reads back.
     */
    private static String KEY_ORIENTATION_CHANGED = "ORIENTATION_CHANGED";
    private static String KEY_LAST_SELECTED_POSITION = "LAST_SELECTED_POSITION";
    private static String KEY_SEARCHED_QUERY = "SEARCHED_QUERY";

    /**
     * Filled by SearchActivityInjector during injectDependencies; onCreate reads settings and
     * setupSearch calls presenter and tracker, so injection has to run first.
     */
    SearchPresenter presenter;
    Tracker tracker;
    ArticleCache articleCache;
    AppSettings settings;

    @BindView(R.id.toolbar) Toolbar toolbar;

    @BindView(R.id.tabIndicator) CustomTabLayout tabIndicator;
    @BindView(R.id.newsPager) ViewPager newsPager;
    private SearchPagerAdapter pagerAdapter;

    @BindView(R.id.container) LinearLayout container;

    @BindView(R.id.queryTxt) EditText queryTxt;
    @BindView(R.id.cancelSearchImgBtn) ImageButton cancelSearchImgBtn;
    @BindView(R.id.searchBarContainerRLyt) RelativeLayout searchBarContainerRLyt;

    /**
     * Circle centre for both reveal animations, in container coordinates; read from the intent
     * only on a fresh launch, so after recreation they stay 0, the container's top-left corner.
     */
    private int revealX;
    private int revealY;

    /**
     * Index of the selected pager page; the page-change listeners update it and it is saved across
     * recreation.
     */
    private int currentPage = 0;
    private boolean orientationChanged = false;
    /**
     * Query last submitted from the keyboard's search action; a query arriving in the intent extra
     * is searched without being stored here.
     */
    private String lastQuery = "";

    /**
     * Runs from onCreate and, on API 27 and later, again from onConfigurationChanged. Listeners
     * are attached before the presenter starts, and presenter.onCreate runs before any intent
     * query is searched.
     */
    private void setupSearch() {
        Intent extras = getIntent();

        setupToolbar();
        setupListeners();

        // On a recreated screen the presenter is asked to show the saved query; an empty pager is
        // built only on a fresh start.
        if (orientationChanged) {
            presenter.showQuery(lastQuery);
        } else {
            setupPager();
        }

        tracker.trackEnterSearch();

        presenter.onCreate();

        // The intent never changes, so its query is applied only the first time, not again after
        // a configuration change, which keeps the query and its results.
        if (!orientationChanged && extras.hasExtra("SEARCH_QUERY")) {
            // append adds to any text already in the field; the text watcher then makes the cancel
            // button visible because the field is no longer empty.
            queryTxt.append(extras.getStringExtra("SEARCH_QUERY"));
            presenter.search(extras.getStringExtra("SEARCH_QUERY"));

            hideKeyboard();

            tracker.trackSearch();
        }
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = getCurrentFocus();
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = new View(this);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }


    /**
     * The watcher only switches between GONE and VISIBLE: empty text hides the cancel button, any
     * other text shows it, and a button in another visibility state is left as it is.
     */
    private void setupListeners() {
        queryTxt.setOnEditorActionListener((view, i, keyEvent) -> onEditorAction(view, i, keyEvent));

        queryTxt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().isEmpty()) {
                    if (cancelSearchImgBtn.getVisibility() == View.VISIBLE) {
                        cancelSearchImgBtn.setVisibility(View.GONE);
                    }
                } else {
                    if (cancelSearchImgBtn.getVisibility() == View.GONE) {
                        cancelSearchImgBtn.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // The up arrow goes to the presenter rather than finishing here, so the presenter decides
        // how the screen closes.
        toolbar.setNavigationOnClickListener(v -> onNavigationClicked(v));

        container.setPadding(0, AppUtils.getStatusBarHeight(this), 0, 0);
    }

    /**
     * Consumes only the keyboard's search action: the text, even if empty, is saved in lastQuery
     * and searched, and the keyboard is hidden. Returning false for other actions leaves them to
     * the EditText's default handling.
     */
    private boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        boolean handled = false;
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            lastQuery = textView.getText().toString();
            presenter.search(lastQuery);
            hideKeyboard();

            tracker.trackSearch();

            handled = true;
        }
        return handled;
    }

    private void onNavigationClicked(View view) {
        presenter.onNavigateUp();
    }

    /**
     * Shows an empty adapter until results arrive. The listener hides the keyboard when onPageSelected reports
     * a position different from currentPage, then stores that position for onSaveInstanceState.
     */
    private void setupPager() {
        pagerAdapter = new SearchPagerAdapter(new ViewMarker() { });
        newsPager.setAdapter(pagerAdapter);
        tabIndicator.setTabCount(2);
        tabIndicator.setupWithViewPager(newsPager, true);
        newsPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (position != currentPage) {
                    hideKeyboard();

                    currentPage = position;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Called for every showResults: a new adapter receives the lists, the query and the data-save
     * setting as read at this moment, and the keyboard is hidden once the pages are replaced.
     */
    private void setupPagerWithResults(List<Article> articles, List<Game> games, String query) {
        pagerAdapter = new SearchPagerAdapter(articles, games, query, settings.isDataSaveMode(), new ViewMarker() { });
        newsPager.setAdapter(pagerAdapter);
        tabIndicator.setTabCount(2);
        tabIndicator.setupWithViewPager(newsPager, true);
        newsPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (position != currentPage) {
                    hideKeyboard();

                    currentPage = position;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        hideKeyboard();
    }

    private void setupTabletLayout() {
    }


    /**
     * SearchModule wraps this activity as the SearchScreen, so the presenter it yields reports
     * back to the methods below; the members injection then fills presenter, tracker, articleCache
     * and settings.
     */
    protected void injectDependencies() {
        App.getInstance(this).getComponent().createSearchPresenter(new SearchModule(this)).injectMembers(this);
    }

    /**
     * Hides the keyboard when a finger lifts or moves outside the focused EditText, skipping
     * EditTexts whose class name starts with android.webkit.; the event always goes on to super,
     * so the touch is never consumed here.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View view = this.getCurrentFocus();
        if (view != null) {
            if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_MOVE) {
                // Check if we are touching an EditText. If so, let's verify if we touched inside of the view visible area.
                // If touched outside, we hide the keyboard, as if the user typed Enter or Pressed Home or Back buttons.
                if (view instanceof EditText && !view.getClass().getName().startsWith("android.webkit.")) {
                    int scrcoords[] = new int[2];
                    view.getLocationOnScreen(scrcoords);
                    // Turns raw screen coordinates into the view's parent coordinates: x = rawX +
                    // left - screenX. Example: left 16, view on screen at x 48, touch at rawX 30
                    // gives x = -2, below left, so the keyboard is hidden; rawX 100 gives x = 68,
                    // inside if right is past 68.
                    float x = ev.getRawX() + view.getLeft() - scrcoords[0];
                    float y = ev.getRawY() + view.getTop() - scrcoords[1];
                    if (x < view.getLeft() || x > view.getRight() || y < view.getTop() || y > view.getBottom()) {
                        hideKeyboard();
                    }
                }
            }
        }

        return super.dispatchTouchEvent( ev );
    }

    /**
     * cx and cy are relative to container. Within this class only the layout listener in onCreate
     * calls it, and only on API 21+, so the finish branch is not reached from there.
     */
    protected void animateReveal(int cx, int cy){
        // previously invisible view
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // get the final radius for the clipping circle
            float finalRadius = (float) (Math.max(container.getWidth(), container.getHeight()) * 1.1);

            // create the animator for this view (the start radius is zero)
            Animator anim = ViewAnimationUtils.createCircularReveal(container, cx, cy, 0, finalRadius);
            anim.setDuration(400);
            anim.setInterpolator(new AccelerateInterpolator());

            // make the view visible and start the animation
            container.setVisibility(View.VISIBLE);
            anim.start();
        } else {
            finish();
        }
    }

    @Override public void showProgress() {
    }

    @Override public void hideProgress() {
    }

    @Override public void showError() {
    }

    @Override public void showResults(List<Article> articles, List<Game> games, String query) {
        setupPagerWithResults(articles, games, query);
    }

    @Override public void updateResults(List<Article> articles, List<Game> games, String query) {
        // Refills the adapter set by setupPager or setupPagerWithResults instead of putting a new
        // one on the ViewPager.
        pagerAdapter.setData(articles, games, query, settings.isDataSaveMode());
    }

    @Override public void clearQuery() {
        // Emptying the field fires the text watcher, which hides the cancel button.
        queryTxt.setText("");
    }

    @Override public void closeScreen() {
        animateClose();
    }

    /**
     * Bound to the cancel button in SearchActivity_ViewBinding through a debouncing click
     * listener.
     */
    @OnClick void searchButtonClick() {
        presenter.onCancelSearch();
    }

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedState) {
        // The API 26 theme is applied before super.onCreate so the window is created with it.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            setTheme(R.style.SearchTheme26);
        }
        super.onCreate(savedState);

        injectDependencies();

        // set values after orientation change
        if (savedState != null) {
            orientationChanged = savedState.getBoolean(KEY_ORIENTATION_CHANGED, false);
            currentPage = savedState.getInt(KEY_LAST_SELECTED_POSITION);
            lastQuery = savedState.getString(KEY_SEARCHED_QUERY);
        }

        Intent extras = getIntent();

        // Switched after super.onCreate but before setContentView, so the inflated layout takes
        // the dark style.
        if (settings.isDarkTheme()) {
            // API 26 has in the theme its own search activity theming
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
                setTheme(R.style.SearchTheme26_Dark);
            } else {
                setTheme(R.style.SearchTheme_Dark);
            }
        }

        if (getResources().getBoolean(R.bool.isTablet)) {
            setupTabletLayout();
        }

        setContentView(R.layout.activity_search);
        // Binding looks views up in the layout just set, so it has to follow setContentView.
        ButterKnife.bind(this);

        // The reveal plays only on a fresh launch on API 21+ whose intent carries both
        // coordinates; a recreated screen or a plain launch shows the container at once.
        if (savedState == null
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                && extras.hasExtra("EXTRA_CIRCULAR_REVEAL_X")
                && extras.hasExtra("EXTRA_CIRCULAR_REVEAL_Y")) {

            // INVISIBLE rather than GONE keeps the container in layout, so it has a size when the
            // layout callback fires.
            container.setVisibility(View.INVISIBLE);

            revealX = extras.getIntExtra("EXTRA_CIRCULAR_REVEAL_X", 0);
            revealY = extras.getIntExtra("EXTRA_CIRCULAR_REVEAL_Y", 0);

            ViewTreeObserver viewTreeObserver = container.getViewTreeObserver();
            if (viewTreeObserver.isAlive()) {
                // Waits for the first layout because width and height are 0 before it, which would
                // give a radius of 0; removing the listener afterwards keeps the reveal from
                // replaying on later layouts.
                viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        animateReveal(revealX, revealY);
                        container.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
            }
        }
        else {
            container.setVisibility(View.VISIBLE);
        }

        setupSearch();
    }

    /**
     * Reverses animateReveal: the circle shrinks from 1.1 times the larger side to 0 around
     * revealX and revealY, and onAnimationEnd hides the container and finishes, so the activity
     * stays open for the 400 ms of the animation. Before API 21 it finishes at once.
     */
    protected void animateClose() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            float finalRadius = (float)(Math.max(container.getWidth(), container.getHeight()) * 1.1);
            Animator anim = ViewAnimationUtils.createCircularReveal(container, revealX, revealY, finalRadius, 0);

            anim.setDuration(400);
            anim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    container.setVisibility(View.INVISIBLE);
                    finish();
                }
            });
            anim.start();

        } else {
            // just close the activity
            finish();
        }
    }

    @Override public void onBackPressed() {
        animateClose();

        super.onBackPressed();
    }

    /**
     * Called for configuration changes the activity handles itself. The flag makes any later
     * setupSearch show lastQuery instead of rebuilding the pager; on API 27+ setupSearch runs
     * again right away, attaching listeners and calling presenter.onCreate once more.
     */
    @Override public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        orientationChanged = true;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setupSearch();
        }
    }

    @Override protected void onSaveInstanceState(Bundle outState) {
        // The flag is also true when the activity is being destroyed for recreation, so the new
        // instance restores the query; a save for any other reason keeps the current flag.
        outState.putBoolean(KEY_ORIENTATION_CHANGED, orientationChanged || isChangingConfigurations());
        outState.putInt(KEY_LAST_SELECTED_POSITION, currentPage);
        outState.putString(KEY_SEARCHED_QUERY, lastQuery);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onPause() {
        // Fade animations for the transition that takes this screen to the background.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
    }
}
