/*
 * Exercises DetailsActivity against the back-end stub. Most tests launch the main screen, tap the
 * first feed article, and build the details screen from the intent that tap started; they then
 * drive its WebView, buttons and pager through Robolectric shadows and check loaded URLs, started
 * intents, stored settings, analytics events and the stub's request log. Opening by id or by
 * position with an empty cache builds the screen directly instead. The Backend rule starts a fresh
 * stub for each test and stops it afterwards.
 */
package de.belvetix.spieletipps.presentation.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.preferences.SharedPrefsSettings;

import com.google.firebase.analytics.FirebaseAnalytics;

import de.belvetix.spieletipps.AppStart;
import de.belvetix.spieletipps.R;
import de.belvetix.spieletipps.framework.api.entity.Article;
import de.belvetix.spieletipps.presentation.main.MainActivity;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class DetailsScreenTest {
    /**
     * The rule's before runs ahead of each test body, so backend.stub is set by the time a test
     * reads it.
     */
    @Rule
    public final AppStart.Backend backend = new AppStart.Backend();
    /**
     * Host prefix the asserts expect in front of each article URL; the URLs held by the presenter
     * are relative paths appended to it.
     */
    private static final String ARTICLES = "https://www.articles.example";

    /**
     * Opens the first article of the main screen's feed as a tap on it does.
     */
    private DetailsActivity openFirstFeedArticle(MainActivity main) {
        // The feed page is found by its tag category0; findViewById returns the first rootLayout
        // in depth-first order, that is the first article row.
        main.findViewById(R.id.newsPager).findViewWithTag("category0").findViewById(R.id.rootLayout).performClick();
        // Robolectric records started activities without running them, so the details intent is
        // taken from the shadow and replayed to build the screen by hand.
        Intent details = shadowOf(main).getNextStartedActivityForResult().intent;
        DetailsActivity activity = Robolectric.buildActivity(DetailsActivity.class, details).setup().get();
        // Runs the work posted during setup, so the article is shown and its page loaded before
        // the caller checks anything.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static WebView page(DetailsActivity activity) {
        return activity.findViewById(R.id.articleView);
    }

    private static Article shown(DetailsActivity activity) {
        // Index 0 of the presenter's list is the article the screen opened with in these tests.
        return ((DetailsPresenter) activity.presenter).articles.get(0);
    }

    @Test
    public void byPositionTheCachedArticleLoadsWithTheAppVersion() throws Exception {
        MainActivity main = AppStart.launch();
        String title = AppStart.titles(main.findViewById(R.id.newsPager).findViewWithTag("category0")).get(0);
        DetailsActivity activity = openFirstFeedArticle(main);

        assertEquals(title, shown(activity).getTitle());
        assertEquals(ARTICLES + shown(activity).getUrl() + "?smb_appversion=2.5.2", shadowOf(page(activity)).getLastLoadedUrl());
        assertEquals("2.5.2", shadowOf(page(activity)).getLastAdditionalHttpHeaders().get("HTTP_X_SMB_APPVERSION"));
    }

    @Test
    public void byIdTheArticleIsFetchedFromTheNewsApi() throws Exception {
        // No main screen is launched here, so nothing is cached and the screen has to fetch the
        // article by its id.
        Intent push = DetailsActivity.createArticleIntent(RuntimeEnvironment.getApplication(), 10, "100003", "DidEnterThroughPush");
        DetailsActivity activity = Robolectric.buildActivity(DetailsActivity.class, push).setup().get();
        // The fetch runs off the main thread, so the looper is run until a URL has been loaded,
        // for at most ten seconds.
        AppStart.waitFor(() -> page(activity) != null && shadowOf(page(activity)).getLastLoadedUrl() != null);

        // List.contains needs an exact match, so the by-id fetch must be logged as exactly this
        // request line.
        assertTrue(backend.stub.requests().contains("GET /content/100003"));
        assertEquals(ARTICLES + "/a/100003?smb_appversion=2.5.2", shadowOf(page(activity)).getLastLoadedUrl());
    }

    @Test
    public void theFontButtonCyclesTheZoomAndKeepsIt() throws Exception {
        DetailsActivity activity = openFirstFeedArticle(AppStart.launch());
        SharedPrefsSettings settings = new SharedPrefsSettings(activity);

        // Two taps from the starting size: the first reaches text zoom 130, stored as index 2, the
        // second wraps round to 90, stored as 0. The stored index is what keeps the size for later
        // screens.
        activity.findViewById(R.id.fontSizeBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(130, page(activity).getSettings().getTextZoom());
        assertEquals(2, settings.getFontSize());

        activity.findViewById(R.id.fontSizeBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(90, page(activity).getSettings().getTextZoom());
        assertEquals(0, settings.getFontSize());
    }

    @Test
    public void shareAndFeedbackAskForTheirIntents() throws Exception {
        DetailsActivity activity = openFirstFeedArticle(AppStart.launch());
        String url = shown(activity).getUrl();

        activity.findViewById(R.id.btnShare).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Share and feedback both start a chooser; the intent that does the work sits in its
        // EXTRA_INTENT.
        Intent share = shadowOf(activity).getNextStartedActivityForResult().intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(ARTICLES + url, share.getStringExtra(Intent.EXTRA_TEXT));

        activity.findViewById(R.id.feedbackFab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent mail = shadowOf(activity).getNextStartedActivityForResult().intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // For a mailto URI the scheme-specific part is the bare address, so it must equal the
        // feedbackEmail string.
        assertEquals(activity.getString(R.string.feedbackEmail), mail.getData().getSchemeSpecificPart());
    }

    @Test
    public void aLinkInTheArticleAsksBeforeOpeningTheBrowser() throws Exception {
        DetailsActivity activity = openFirstFeedArticle(AppStart.launch());
        String link = "https://www.articles.example/other/page";

        // Drains what setup started, so the null check below sees only what the link itself
        // starts.
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // the details screen's own start
        }
        // true tells the WebView not to load the link itself; no browser intent follows until the
        // dialog is answered.
        assertTrue(shadowOf(page(activity)).getWebViewClient().shouldOverrideUrlLoading(page(activity), link));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The positive button is what starts ACTION_VIEW with the link as data.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(link, browser.getDataString());
    }

    @Test
    public void eachPageGetsTheScriptAfterLoadingAndKeepsItsStateWhenTheScreenIsSaved() throws Exception {
        DetailsActivity activity = openFirstFeedArticle(AppStart.launch());
        WebView page = page(activity);

        // The shadow WebView never finishes a page on its own, so onPageFinished is called by
        // hand. The screen then loads a javascript: URL carrying script.js as Base64 without line
        // breaks, and the check requires that exact encoding.
        shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
        String script = new String(activity.getAssets().open("script.js").readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith("javascript:"));
        assertTrue(shadowOf(page).getLastLoadedUrl().contains(Base64.encodeToString(script.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP)));

        Bundle saved = new Bundle();
        // A second screen built from the same intent is saved, so its Bundle must hold the
        // WebView's state under WEBVIEW_STATE.
        Robolectric.buildActivity(DetailsActivity.class, activity.getIntent()).setup().saveInstanceState(saved);
        assertTrue(saved.containsKey("WEBVIEW_STATE"));
    }

    @Test
    public void offlineThePagesComeFromTheCache() throws Exception {
        MainActivity main = AppStart.launch();
        ConnectivityManager connectivity = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info the app counts as offline, so the details opened next set
        // their WebView to LOAD_CACHE_ELSE_NETWORK.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        assertEquals(WebSettings.LOAD_CACHE_ELSE_NETWORK, page(openFirstFeedArticle(main)).getSettings().getCacheMode());
    }

    @Test
    public void aVideoGoesFullscreenAndBack() throws Exception {
        DetailsActivity activity = openFirstFeedArticle(AppStart.launch());
        WebChromeClient chrome = shadowOf(page(activity)).getWebChromeClient();
        FrameLayout video = new FrameLayout(activity);

        // The callback is left empty. Showing the custom view hides rootLayout as INVISIBLE rather
        // than GONE and puts the video in videoView as its first child; hiding it makes rootLayout
        // visible again.
        chrome.onShowCustomView(video, () -> { });
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.rootLayout).getVisibility());
        assertEquals(video, ((ViewGroup) activity.findViewById(R.id.videoView)).getChildAt(0));

        chrome.onHideCustomView();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rootLayout).getVisibility());
    }

    @Test
    public void backGoesToTheMainScreenWhenTheDetailsAreTheTasksOnlyScreen() throws Exception {
        DetailsActivity activity = openFirstFeedArticle(AppStart.launch());
        // Drains the starts recorded so far, so that only the one triggered by back is read at the
        // end.
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // the details screen's own start
        }
        // without a task list the screen just closes
        DetailsActivity other = Robolectric.buildActivity(DetailsActivity.class, activity.getIntent()).setup().get();
        // other is built before any task list is set on the ActivityManager shadow.
        other.onBackPressed();
        assertTrue(other.isFinishing());
        assertEquals(null, shadowOf(other).getNextStartedActivity());

        // A task holding one activity means the details are the task's only screen; back then sets
        // RESULT_OK, finishes, and starts MainActivity.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.numActivities = 1;
        shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(List.of(task));

        activity.onBackPressed();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * scrollToPosition jumps without passing through the dragging state, so after 100 ms of looper
     * time the private setScrollState is called by reflection, first with DRAGGING and then with
     * IDLE, so the scroll listeners see a drag that has settled on the new page.
     */
    private static void settle(DetailView pager, int position) throws Exception {
        pager.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Method state = RecyclerView.class.getDeclaredMethod("setScrollState", int.class);
        state.setAccessible(true);
        state.invoke(pager, RecyclerView.SCROLL_STATE_DRAGGING);
        state.invoke(pager, RecyclerView.SCROLL_STATE_IDLE);
    }

    @Test
    public void swipingTracksEachPageLocksPagingAgainAndLoadsMoreNearTheEnd() throws Exception {
        DetailsActivity activity = openFirstFeedArticle(AppStart.launch());
        DetailView pager = activity.findViewById(R.id.articlesView);
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(activity);
        // Paging is switched on by hand here; after a settle the test expects the layout manager
        // to be unable to scroll horizontally again.
        pager.setHorizontalScrollEnabled(true);

        settle(pager, 1);
        // The newest event is the entry into page 1: its origin is DidEnterThroughSwipe and its
        // ArticleID is that of the presenter's second article.
        Bundle entered = analytics.getEvents().get(analytics.getEvents().size() - 1).second;
        assertEquals("DidEnterThroughSwipe", entered.getString("Origin"));
        assertEquals(((DetailsPresenter) activity.presenter).articles.get(1).getArticleId(), entered.getString("ArticleID"));
        assertTrue(analytics.getEvents().stream().anyMatch(e -> e.first.equals("TimeSpentReading")));
        assertFalse(pager.getLayoutManager().canScrollHorizontally());

        // Settling on the last page starts a load of more articles; the request count taken
        // beforehand separates the new /unidocs requests with a Range header from earlier ones.
        int pages = pager.getAdapter().getItemCount();
        int requests = backend.stub.requests().size();
        settle(pager, pages - 1);
        AppStart.waitFor(() -> pager.getAdapter().getItemCount() > pages);
        assertTrue(backend.stub.requests().subList(requests, backend.stub.requests().size()).stream().anyMatch(r -> r.startsWith("GET /unidocs") && r.contains("Range: items=")));
        assertTrue(pager.getAdapter().getItemCount() > pages);
    }

    @Test
    public void withNothingCachedForThePositionTheDetailsHandOverToTheMainScreen() {
        // Position 0 with no main screen run before finds nothing cached, so the screen finishes
        // at once and starts MainActivity instead.
        Intent byPosition = DetailsActivity.createIntent(RuntimeEnvironment.getApplication(), 0, 0, "DidEnterFromNewArticle");
        DetailsActivity activity = Robolectric.buildActivity(DetailsActivity.class, byPosition).setup().get();

        assertTrue(activity.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
