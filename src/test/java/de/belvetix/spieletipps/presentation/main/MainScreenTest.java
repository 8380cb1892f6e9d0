package de.belvetix.spieletipps.presentation.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import backendstub.BackendStub;

import com.google.android.material.tabs.TabLayout;

import de.belvetix.spieletipps.AppStart;
import de.belvetix.spieletipps.R;
import de.belvetix.spieletipps.presentation.App;
import de.belvetix.spieletipps.presentation.details.DetailsActivity;
import de.belvetix.spieletipps.presentation.news.NewsView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class MainScreenTest {
    private BackendStub backend;

    @Before
    public void startBackend() throws Exception {
        backend = BackendStub.start().pointAppAtIt();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> texts(View view, int id) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView && view.getId() == id) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i), id));
            }
        }
        return texts;
    }

    private static NewsView page(MainActivity activity, int position) {
        return ((ViewPager) activity.findViewById(R.id.newsPager)).findViewWithTag("category" + position);
    }

    @Test
    public void theAppStartsAndItsFirstLoadFillsTopNewsAndTabsFromTheServedData() throws Exception {
        MainActivity activity = AppStart.launch();

        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        assertEquals(1, ((ViewFlipper) activity.findViewById(R.id.viewFlipper)).getDisplayedChild());
        TabLayout tabs = activity.findViewById(R.id.tabIndicator);
        assertEquals(7, tabs.getTabCount());
        assertEquals("PC-Spiele", tabs.getTabAt(1).getText().toString());
        // the top news are the served articles flagged topnews, the newest first
        assertEquals("Sternenflotte: im Test", AppStart.titles(activity.findViewById(R.id.topNewsView)).get(0));
        List<String> requests = backend.requests();
        assertTrue(requests.toString(), requests.get(0).startsWith("GET /api/v1/init"));
        assertTrue(requests.stream().anyMatch(r -> r.contains("topnews") && r.endsWith("Range: items=0-4")));
        assertTrue(requests.stream().anyMatch(r -> r.startsWith("GET /unidocs") && r.endsWith("Range: items=0-179")));
    }

    @Test
    public void aCategoryShowsItsOwnArticlesAndPagesOnWithTheNextRange() throws Exception {
        MainActivity activity = AppStart.launch();
        ((ViewPager) activity.findViewById(R.id.newsPager)).setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        NewsView pc = page(activity, 1);

        List<String> channels = texts(pc, R.id.categoryName);
        assertFalse(channels.isEmpty());
        assertEquals(List.of("pc-spiele"), channels.stream().distinct().collect(Collectors.toList()));

        int before = pc.getNewsAdapter().getItemCount();
        pc.scrollToPosition(before - 1);
        waitFor(() -> pc.getNewsAdapter().getItemCount() > before);
        assertTrue(pc.getNewsAdapter().getItemCount() > before);
        String paging = backend.requests().get(backend.requests().size() - 1);
        assertTrue(paging, paging.contains("pc-spiele") && paging.contains("Range: items="));
    }

    @Test
    public void pullToRefreshLoadsTheNewsAgain() throws Exception {
        MainActivity activity = AppStart.launch();
        int requests = backend.requests().size();
        SwipeRefreshLayout swipe = activity.findViewById(R.id.swipeContainer);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);

        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        waitFor(() -> backend.requests().size() > requests + 1 && !swipe.isRefreshing());

        assertTrue(backend.requests().subList(requests, backend.requests().size()).stream().anyMatch(r -> r.endsWith("Range: items=0-179")));
        assertFalse(AppStart.titles(page(activity, 0)).isEmpty());
    }

    @Test
    public void aTapOnAnArticleOpensItsDetails() throws Exception {
        MainActivity activity = AppStart.launch();
        NewsView feed = page(activity, 0);

        feed.getChildAt(0).findViewById(R.id.rootLayout).performClick();

        Intent details = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(DetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(0, details.getIntExtra("POSITION_IN_LIST", -1));
        assertEquals(0, details.getIntExtra("ORIGIN_INTENT_KEY", -1));
    }
}
