/*
 * Drives MainActivity end to end against the back-end stub. AppStart.launch runs the looper until
 * the ViewFlipper leaves its splash page; the tests then read which flipper page is shown (1 for
 * the news, 2 for the error page, 4 for the update page, going by the asserts), the tabs and
 * lists, the stub's log of request lines, analytics events and intents recorded by the shadows.
 * Some tests read presenter fields or set private members by reflection, and the stub can be told
 * to fail requests or to serve other init values before launch.
 */
package de.belvetix.spieletipps.presentation.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.appcompat.app.AlertDialog;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import app.preferences.SharedPrefsSettings;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

import de.belvetix.spieletipps.AppStart;
import de.belvetix.spieletipps.R;
import de.belvetix.spieletipps.framework.api.entity.Article;
import de.belvetix.spieletipps.framework.api.entity.Channel;
import de.belvetix.spieletipps.presentation.App;
import de.belvetix.spieletipps.presentation.category.Category;
import de.belvetix.spieletipps.presentation.common.view.custom.CustomAppBarLayout;
import de.belvetix.spieletipps.presentation.common.view.custom.viewpager.InfinitePagerAdapter;
import de.belvetix.spieletipps.presentation.details.DetailsActivity;
import de.belvetix.spieletipps.presentation.news.NewsAdapter;
import de.belvetix.spieletipps.presentation.news.NewsView;
import de.belvetix.spieletipps.presentation.rx.EmptySubscriber;
import de.belvetix.spieletipps.presentation.search.SearchActivity;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class MainScreenTest {
    @Rule
    public final AppStart.Backend backend = new AppStart.Backend();

    /**
     * Depth-first search for the TextView whose text equals text; the snackbar's action is taken
     * to be the view right after the message in the same parent. Returns null when no view
     * matches.
     */
    private static View snackbarAction(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            ViewGroup bar = (ViewGroup) view.getParent();
            return bar.getChildAt(bar.indexOfChild(view) + 1);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = snackbarAction(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Pages of newsPager are tagged "category" plus their position; the result is null for a page
     * the pager has not created yet.
     */
    private static NewsView page(MainActivity activity, int position) {
        return ((ViewPager) activity.findViewById(R.id.newsPager)).findViewWithTag("category" + position);
    }

    @Test
    public void theAppStartsAndItsFirstLoadFillsTopNewsAndTabsFromTheServedData() throws Exception {
        MainActivity activity = AppStart.launch();

        // The app under test runs with App as its application class.
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        assertEquals(1, ((ViewFlipper) activity.findViewById(R.id.viewFlipper)).getDisplayedChild());
        TabLayout tabs = activity.findViewById(R.id.tabIndicator);
        // The served data give seven tabs, the second of them PC-Spiele.
        assertEquals(7, tabs.getTabCount());
        assertEquals("PC-Spiele", tabs.getTabAt(1).getText().toString());
        // the top news are the served articles flagged topnews, the newest first
        assertEquals("Sternenflotte: im Test", AppStart.titles(activity.findViewById(R.id.topNewsView)).get(0));
        List<String> requests = backend.stub.requests();
        // The log passed as the message shows every request if the init call was not the first.
        assertTrue(requests.toString(), requests.get(0).startsWith("GET /api/v1/init"));
        // The top news ask for items 0-4, five articles, and each news list for items 0-179, 180
        // articles.
        assertTrue(requests.stream().anyMatch(r -> r.contains("topnews") && r.endsWith("Range: items=0-4")));
        assertTrue(requests.stream().anyMatch(r -> r.startsWith("GET /unidocs") && r.endsWith("Range: items=0-179")));
    }

    @Test
    public void aCategoryShowsItsOwnArticlesAndPagesOnWithTheNextRange() throws Exception {
        MainActivity activity = AppStart.launch();
        ((ViewPager) activity.findViewById(R.id.newsPager)).setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        NewsView pc = page(activity, 1);

        List<String> channels = AppStart.texts(pc, R.id.categoryName);
        assertFalse(channels.isEmpty());
        // Every category label on the page, taken as distinct values, is pc-spiele, so no article
        // from another channel is mixed in.
        assertEquals(List.of("pc-spiele"), channels.stream().distinct().collect(Collectors.toList()));

        int before = pc.getNewsAdapter().getItemCount();
        // Scrolling to the last item asks for the next range; the newest logged request must be
        // for pc-spiele with a Range header.
        pc.scrollToPosition(before - 1);
        AppStart.waitFor(() -> pc.getNewsAdapter().getItemCount() > before);
        assertTrue(pc.getNewsAdapter().getItemCount() > before);
        String paging = backend.stub.requests().get(backend.stub.requests().size() - 1);
        assertTrue(paging, paging.contains("pc-spiele") && paging.contains("Range: items="));
    }

    @Test
    public void aRangePastACategorysLastArticleKeepsItsList() throws Exception {
        MainActivity activity = AppStart.launch();
        // The source and the cache are read straight from the presenter; shown is how many PC
        // articles the cache holds after the first load.
        ArticleSource source = ((MainPresenterImpl) activity.presenter).articleSource;
        int shown = ((MainPresenterImpl) activity.presenter).articleCache.getArticles(Category.PC_SPIELE.ordinal()).size();
        List<List<Article>> pages = new ArrayList<>();

        // the served data hold 42 PC articles
        source.fetchCategoryArticles(Category.PC_SPIELE.ordinal(), new Channel(new String[]{"pc-spiele"}), "items=60-79", new EmptySubscriber<List<Article>>() {
            @Override
            public void onNext(List<Article> articles) {
                pages.add(articles);
            }
        });
        // The fetch runs in the background, so the looper is run until the subscriber has received
        // a page, for at most ten seconds.
        AppStart.waitFor(() -> !pages.isEmpty());

        // the empty page is handed on as the list so far, without an ad row of its own
        assertEquals(shown, pages.get(0).size());
        assertTrue(pages.get(0).stream().noneMatch(Article::isAdArticle));
    }

    @Test
    public void pullToRefreshLoadsTheNewsAgain() throws Exception {
        MainActivity activity = AppStart.launch();
        int requests = backend.stub.requests().size();
        SwipeRefreshLayout swipe = activity.findViewById(R.id.swipeContainer);

        AppStart.pullToRefresh(activity);
        // At least two new requests must arrive and the spinner must stop before the checks run.
        AppStart.waitFor(() -> backend.stub.requests().size() > requests + 1 && !swipe.isRefreshing());

        // Only the requests sent after the pull are searched, so the news list asked for items
        // 0-179 again.
        assertTrue(backend.stub.requests().subList(requests, backend.stub.requests().size()).stream().anyMatch(r -> r.endsWith("Range: items=0-179")));
        assertFalse(AppStart.titles(page(activity, 0)).isEmpty());
    }

    @Test
    public void pullToRefreshIsOffWhileTheListMoves() throws Exception {
        MainActivity activity = AppStart.launch();
        SwipeRefreshLayout swipe = activity.findViewById(R.id.swipeContainer);
        NewsView feed = page(activity, 0);

        // While the list is scrolling the pull gesture is off; stopping the scroll turns it back
        // on.
        feed.smoothScrollBy(0, 400);
        assertFalse(swipe.isEnabled());
        feed.stopScroll();
        assertTrue(swipe.isEnabled());
    }

    @Test
    public void openingACategoryLogsItsPageEvent() throws Exception {
        MainActivity activity = AppStart.launch();
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(activity);
        int logged = analytics.getEvents().size();

        ((ViewPager) activity.findViewById(R.id.newsPager)).setCurrentItem(2);
        // Page 2 of the pager is the PlayStation category, which logs Page_CategoryPlayStation;
        // only events logged after the switch count.
        AppStart.waitFor(() -> analytics.getEvents().subList(logged, analytics.getEvents().size()).stream().anyMatch(e -> e.first.equals("Page_CategoryPlayStation")));

        assertTrue(analytics.getEvents().subList(logged, analytics.getEvents().size()).stream().anyMatch(e -> e.first.equals("Page_CategoryPlayStation")));
    }

    @Test
    public void aTapOnAnArticleOpensItsDetails() throws Exception {
        MainActivity activity = AppStart.launch();
        NewsView feed = page(activity, 0);

        // getChildAt(0) is the first row laid out, the first article of the feed.
        feed.getChildAt(0).findViewById(R.id.rootLayout).performClick();

        Intent details = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(DetailsActivity.class.getName(), details.getComponent().getClassName());
        // The intent carries the tapped row's position, 0, and the origin key 0.
        assertEquals(0, details.getIntExtra("POSITION_IN_LIST", -1));
        assertEquals(0, details.getIntExtra("ORIGIN_INTENT_KEY", -1));
    }

    /**
     * Same name as page(activity, position) but returns the index of the ViewFlipper page shown.
     */
    private static int page(MainActivity activity) {
        return ((ViewFlipper) activity.findViewById(R.id.viewFlipper)).getDisplayedChild();
    }

    @Test
    public void offlineTheRefreshShowsTheSnackbarWhoseRetryLoadsOnceTheServerAnswers() throws Exception {
        MainActivity activity = AppStart.launch();
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The online network info is kept so it can be put back before the retry.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);

        AppStart.pullToRefresh(activity);
        View root = activity.findViewById(R.id.rootLayout);
        // texts with View.NO_ID collects every TextView under rootLayout that has no id; the
        // no_internet message must be among them.
        AppStart.waitFor(() -> AppStart.texts(root, View.NO_ID).contains(activity.getString(R.string.no_internet)));
        assertTrue(AppStart.texts(root, View.NO_ID).contains(activity.getString(R.string.no_internet)));

        shadowOf(connectivity).setActiveNetworkInfo(online);
        int requests = backend.stub.requests().size();
        // The retry action is the view after the message in the snackbar.
        snackbarAction(root, activity.getString(R.string.no_internet)).performClick();
        // More than two new requests and the news page shown again; the first request after the
        // retry must be the init call.
        AppStart.waitFor(() -> backend.stub.requests().size() > requests + 2 && page(activity) == 1);
        assertTrue(backend.stub.requests().get(requests).startsWith("GET /api/v1/init"));
        assertEquals(1, page(activity));
    }

    @Test
    public void aFailingBackEndShowsTheErrorPageAndTryAgainRecovers() throws Exception {
        // the top news arrive, the news lists fail
        backend.stub.setFailing("Range: items=0-179");
        MainActivity activity = AppStart.launch();
        // Page 2 of the flipper is the error page.
        assertEquals(2, page(activity));
        // behind the error page the slideshow goes round the carousel, ad page included
        ViewPager topNews = activity.findViewById(R.id.topNewsPager);
        for (int i = 0; i < ((InfinitePagerAdapter) topNews.getAdapter()).getRealCount(); i++) {
            topNews.setCurrentItem(topNews.getCurrentItem() + 1, true);
        }

        // null ends the failing, so Try again can load and return to page 1.
        backend.stub.setFailing(null);
        activity.findViewById(R.id.tryAgainButton).performClick();
        AppStart.waitFor(() -> page(activity) == 1);
        assertEquals(1, page(activity));
    }

    @Test
    public void aNewerMinimumVersionShowsTheUpdatePageWhoseButtonAsksForTheStore() throws Exception {
        // With a min_version of 231 served by init, the screen shows page 4 and loads no news list
        // at all.
        backend.stub.setInit("min_version", "231");
        MainActivity activity = AppStart.launch();
        assertEquals(4, page(activity));
        assertFalse(backend.stub.requests().stream().anyMatch(r -> r.startsWith("GET /unidocs")));

        activity.findViewById(R.id.btn_update).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        // The update button starts a market URI naming the app's package.
        assertEquals("market://details?id=de.belvetix.spieletipps", store.getDataString());
    }

    @Test
    public void theEndOfLifeFlagShowsItsDialog() throws Exception {
        backend.stub.setInit("show_eol_dialog", "true");
        // The dialog shows only after the init answer has been handled, so the looper is run until
        // one exists.
        AppStart.launch(AppStart.launcher());
        AppStart.waitFor(() -> ShadowAlertDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(((TextView) dialog.findViewById(android.R.id.message)).getText().toString().contains("ZUMO"));
    }

    @Test
    public void aCategorySwitchedOffInTheSettingsIsGoneAfterTheReload() throws Exception {
        MainActivity activity = AppStart.launch();
        activity.findViewById(R.id.settingsButton).performClick();
        Intent settings = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The JSON maps each category index to on or off; index 6 is switched off before the
        // result comes back.
        new SharedPrefsSettings(activity).setCategoryStatusList("{\"0\":true,\"1\":true,\"2\":true,\"3\":true,\"4\":true,\"5\":true,\"6\":false}");

        // A result with CATEGORY_STATUS_CHANGED set makes the screen reload: six tabs remain, the
        // last is Nintendo, and the newest request no longer asks for retro.
        shadowOf(activity).receiveResult(settings, Activity.RESULT_OK, new Intent().putExtra("CATEGORY_STATUS_CHANGED", true));
        TabLayout tabs = activity.findViewById(R.id.tabIndicator);
        AppStart.waitFor(() -> tabs.getTabCount() == 6 && page(activity) == 1);

        assertEquals(6, tabs.getTabCount());
        assertEquals("Nintendo", tabs.getTabAt(5).getText().toString());
        assertFalse(backend.stub.requests().get(backend.stub.requests().size() - 1).contains("retro"));
    }

    @Test
    public void anArticleIdExtraOpensThatArticle() throws Exception {
        // An article_id extra on the launch intent makes the main screen start DetailsActivity
        // with the id under ARTICLE_ID_INTENT_KEY.
        MainActivity activity = AppStart.launch(AppStart.launcher().putExtra("article_id", "100003"));

        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("100003", details.getStringExtra("ARTICLE_ID_INTENT_KEY"));
    }

    private static View rateCard(MainActivity activity) throws Exception {
        // The rate card only shows up after a reload, so a pull starts one before the wait.
        AppStart.pullToRefresh(activity);
        NewsView feed = page(activity, 0);
        // the rate card, inserted at 3, sits at 4 behind the ad row
        AppStart.waitFor(() -> feed.getNewsAdapter().getItemViewType(4) == NewsAdapter.ItemViewType.RATE_VIEW.ordinal());
        feed.scrollToPosition(4);
        // 100 ms of looper time lays the row out, so findViewHolderForAdapterPosition finds a
        // holder at 4.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return feed.findViewHolderForAdapterPosition(4).itemView;
    }

    @Test
    public void likingTheAppInTheRateCardLeadsToTheStore() throws Exception {
        MainActivity activity = AppStart.launch();
        View card = rateCard(activity);

        // The first yes answers the question and the second follows the card on to the store. The
        // run must then store 230 as the rated app version.
        card.findViewById(R.id.rateBtnYes).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        card.findViewById(R.id.rateBtnYes).performClick();

        assertEquals("market://details?id=de.belvetix.spieletipps", shadowOf(activity).getNextStartedActivity().getDataString());
        assertEquals(230, new SharedPrefsSettings(activity).getRatedAppVersion());
        // once answered, the card is gone from the list and from the cache behind it
        shadowOf(Looper.getMainLooper()).idle();
        // Neither the feed cache nor the list may still hold a rate item; position 4 is an
        // ordinary article row again.
        assertFalse(activity.articleCache.getFeedArticles().stream().anyMatch(a -> a.isRateArticle()));
        assertEquals(NewsAdapter.ItemViewType.NEW_ARTICLE.ordinal(), page(activity, 0).getNewsAdapter().getItemViewType(4));
    }

    @Test
    public void notLikingTheAppInTheRateCardLeadsToTheFeedbackMail() throws Exception {
        MainActivity activity = AppStart.launch();
        View card = rateCard(activity);

        // No and then the card's yes button lead to the feedback mail, sent through a chooser,
        // instead of the store.
        card.findViewById(R.id.rateBtnNo).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        card.findViewById(R.id.rateBtnYes).performClick();

        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        assertEquals(activity.getString(R.string.feedbackEmail), mail.getData().getSchemeSpecificPart());
    }

    @Test
    public void theSearchBarComesWithTheCollapsedAppBarOpensSearchAndGoesWhenTheBarExpands() throws Exception {
        MainActivity activity = AppStart.launch();
        CustomAppBarLayout bar = activity.findViewById(R.id.appBarLayout);
        View searchBar = activity.findViewById(R.id.searchBarContainerRLyt);

        // An offset of -1000 collapses the bar: the search bar shows and the search button goes.
        // Tapping the bar opens SearchActivity; cancel empties the typed text and leaves the news
        // page in place.
        bar.onOffsetChanged(bar, -1000);
        assertEquals(View.VISIBLE, searchBar.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.searchButton).getVisibility());
        searchBar.performClick();
        assertEquals(SearchActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        ((TextView) activity.findViewById(R.id.searchTxt)).setText("pilzland");
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.cancelSearchImgBtn).performClick();
        assertEquals("", ((TextView) activity.findViewById(R.id.searchTxt)).getText().toString());
        assertEquals(1, page(activity));

        // Offset 0 expands the bar again; the search bar is hidden only after the looper has run,
        // so the test waits for it.
        bar.onOffsetChanged(bar, 0);
        AppStart.waitFor(() -> searchBar.getVisibility() == View.INVISIBLE);
        assertEquals(View.INVISIBLE, searchBar.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.searchButton).getVisibility());

        // With the bar expanded, back finishes the screen.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anHourAwayReloadsTheNews() throws Exception {
        // The controller is kept so the test can pause and resume the same screen.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, AppStart.launcher()).setup();
        AppStart.waitFor(() -> page(controller.get()) == 1);
        controller.pause();
        Field away = MainActivity.class.getDeclaredField("lastResumeTime");
        away.setAccessible(true);
        // lastResumeTime is private, so it is set by reflection to 61 minutes ago, one minute past
        // an hour; on resume the screen reloads, and the first new request must be the init call.
        away.setLong(controller.get(), System.currentTimeMillis() - TimeUnit.MINUTES.toMillis(61));
        int requests = backend.stub.requests().size();

        controller.resume();
        AppStart.waitFor(() -> backend.stub.requests().size() > requests + 2);

        assertTrue(backend.stub.requests().get(requests).startsWith("GET /api/v1/init"));
    }
}
