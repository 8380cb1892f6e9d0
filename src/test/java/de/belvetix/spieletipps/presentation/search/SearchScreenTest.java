/*
 * Runs the search screen end to end against the stub backend of the AppStart.Backend rule, which
 * records each request as a "METHOD path" string. search() opens the screen from the main toolbar,
 * types a term and fires the keyboard's search action. It then waits until the pager holds its two
 * pages and the first page's flipper has left child 0. The tests check which flipper child each
 * page shows and which requests were sent. They also cover clearing the field, opening a result,
 * keeping the query over a rotation, a search cut off when the screen closes, and the toolbar's
 * back button.
 */
package de.belvetix.spieletipps.presentation.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.TextView;

import de.belvetix.spieletipps.AppStart;
import de.belvetix.spieletipps.R;
import de.belvetix.spieletipps.presentation.details.DetailsActivity;
import de.belvetix.spieletipps.presentation.main.MainActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class SearchScreenTest {
    @Rule
    public final AppStart.Backend backend = new AppStart.Backend();
    /**
     * Flipper child indices: 2 is the news list, 1 the games list and 3 the no-results view; the
     * waits treat child 0 as the state before any answer.
     */
    private static final int NEWS = 2;
    private static final int GAMES = 1;
    private static final int NO_RESULTS = 3;

    /**
     * Opens search from the main screen's toolbar and searches for the term.
     */
    private SearchActivity search(String term) throws Exception {
        MainActivity main = AppStart.launch();
        main.findViewById(R.id.searchButton).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), intent.getComponent().getClassName());
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        activity.queryTxt.setText(term);
        activity.queryTxt.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // waitFor keeps checking the condition until the news page has moved off child 0, so the
        // test goes on only once the news answer is shown.
        AppStart.waitFor(() -> activity.newsPager.getChildCount() == 2 && page(activity, 0).flipper.getDisplayedChild() != 0);
        return activity;
    }

    private static SearchView page(SearchActivity activity, int position) {
        // Page 0 of the pager is the news page and page 1 the games page.
        return (SearchView) activity.newsPager.getChildAt(position);
    }

    @Test
    public void aTermFindsTheServedArticlesAndGamesThatMatchItAndOnlyThose() throws Exception {
        SearchActivity activity = search("pilzland");

        SearchView news = page(activity, 0);
        assertEquals(NEWS, news.flipper.getDisplayedChild());
        // six articles and the row after them
        assertEquals(7, news.newsView.getNewsAdapter().getItemCount());
        List<String> titles = AppStart.texts(news.newsView, R.id.title);
        // The size check keeps allMatch from passing on an empty list, since it is true for no
        // elements.
        assertTrue(titles.size() > 0 && titles.stream().allMatch(t -> t.startsWith("Pilzland")));
        SearchView games = page(activity, 1);
        assertEquals(GAMES, games.flipper.getDisplayedChild());
        assertEquals(List.of("Pilzland"), AppStart.texts(games.gamesView, R.id.tvTitle));
        // Both the news search and the games search must have reached the stub with the typed
        // term.
        assertTrue(backend.stub.requests().stream().anyMatch(r -> r.startsWith("GET /search/pilzland")));
        assertTrue(backend.stub.requests().stream().anyMatch(r -> r.startsWith("GET /games/search?q=pilzland")));
    }

    @Test
    public void aTermWithoutMatchesShowsNoResults() throws Exception {
        SearchActivity activity = search("zzz");

        assertEquals(NO_RESULTS, page(activity, 0).flipper.getDisplayedChild());
        assertEquals(NO_RESULTS, page(activity, 1).flipper.getDisplayedChild());
    }

    @Test
    public void clearingEmptiesTheField() throws Exception {
        SearchActivity activity = search("pilzland");
        // The clear button is shown while the field holds text.
        assertEquals(View.VISIBLE, activity.cancelSearchImgBtn.getVisibility());

        activity.cancelSearchImgBtn.performClick();

        assertEquals("", activity.queryTxt.getText().toString());
        assertEquals(View.GONE, activity.cancelSearchImgBtn.getVisibility());
    }

    @Test
    public void aTappedResultOpensItsArticle() throws Exception {
        SearchActivity activity = search("pilzland");
        // The first child of the news list is the first result row, and its root layout takes the
        // tap.
        page(activity, 0).newsView.getChildAt(0).findViewById(R.id.rootLayout).performClick();

        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailsActivity.class.getName(), details.getComponent().getClassName());
        // Search hands 9 as the origin, and -1 shows the extra was missing.
        assertEquals(9, details.getIntExtra("ORIGIN_INTENT_KEY", -1));
        // the tapped result is handed over, so the details screen needs no request for it
        String id = details.getStringExtra("ARTICLE_ID_INTENT_KEY");
        DetailsActivity opened = Robolectric.buildActivity(DetailsActivity.class, details).setup().get();
        // Idling lets the details screen run its queued work, including loading the article page.
        shadowOf(Looper.getMainLooper()).idle();
        // The loaded address is built from the handed article id plus an app version parameter.
        assertEquals("https://www.articles.example/a/" + id + "?smb_appversion=2.5.2", shadowOf((WebView) opened.findViewById(R.id.articleView)).getLastLoadedUrl());
        assertTrue(backend.stub.requests().stream().noneMatch(r -> r.startsWith("GET /content/")));
    }

    @Test
    public void aQueryHandedToSearchIsSearchedAndKeptAcrossRotation() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class).putExtra("SEARCH_QUERY", "pilzland");
        ActivityController<SearchActivity> controller = Robolectric.buildActivity(SearchActivity.class, intent).setup();
        AppStart.waitFor(() -> controller.get().newsPager.getChildCount() == 2 && page(controller.get(), 0).flipper.getDisplayedChild() != 0);
        assertEquals(NEWS, page(controller.get(), 0).flipper.getDisplayedChild());
        // Requests sent before the rotation, so the count afterwards shows whether the search was
        // sent again.
        int searches = backend.stub.requests().size();

        // recreate tears the activity down and builds it again, as a configuration change such as
        // rotation does.
        controller.recreate();
        AppStart.waitFor(() -> controller.get().newsPager.getChildCount() == 2 && page(controller.get(), 0).flipper.getDisplayedChild() != 0);

        assertEquals("pilzland", controller.get().queryTxt.getText().toString());
        assertEquals(NEWS, page(controller.get(), 0).flipper.getDisplayedChild());
        assertEquals(GAMES, page(controller.get(), 1).flipper.getDisplayedChild());
        // The restored pages come without new requests, so the results were kept across the
        // rotation rather than fetched again.
        assertEquals(searches, backend.stub.requests().size());
    }

    @Test
    public void aSearchStillRunningWhenTheScreenIsClosedReachesItNoMore() throws Exception {
        MainActivity main = AppStart.launch();
        main.findViewById(R.id.searchButton).performClick();
        ActivityController<SearchActivity> controller = Robolectric.buildActivity(SearchActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        controller.get().queryTxt.setText("pilzland");
        controller.get().queryTxt.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // the news answer is on its way while the main looper stands still
        for (int i = 0; i < 100 && backend.stub.requests().stream().noneMatch(r -> r.startsWith("GET /search/pilzland")); i++) {
            Thread.sleep(20);
        }
        // The extra pause gives the news answer time to arrive, while its delivery stays queued
        // because the main looper has not been idled.
        Thread.sleep(300);

        // The screen is destroyed before the main looper runs, so the queued news answer meets a
        // closed screen.
        controller.pause().stop().destroy();
        Thread.sleep(300);
        // Only now do the queued main-looper tasks run, after the destroy.
        shadowOf(Looper.getMainLooper()).idle();

        // the games search follows the news answer only on a screen that is still there
        assertTrue(backend.stub.requests().stream().anyMatch(r -> r.startsWith("GET /search/pilzland")));
        assertTrue(backend.stub.requests().stream().noneMatch(r -> r.startsWith("GET /games/search")));
        // The news page never left its initial child, so the answer was not shown.
        assertEquals(0, page(controller.get(), 0).flipper.getDisplayedChild());
    }

    @Test
    public void theToolbarsBackClosesSearch() throws Exception {
        SearchActivity activity = search("pilzland");
        View up = null;
        // The toolbar's back arrow is an ImageButton child; the loop keeps the last one it finds.
        for (int i = 0; i < activity.toolbar.getChildCount(); i++) {
            if (activity.toolbar.getChildAt(i) instanceof android.widget.ImageButton) {
                up = activity.toolbar.getChildAt(i);
            }
        }

        up.performClick();
        // Waits for the click to take effect, since finishing may be posted rather than done at
        // once.
        AppStart.waitFor(activity::isFinishing);

        assertTrue(activity.isFinishing());
    }
}
