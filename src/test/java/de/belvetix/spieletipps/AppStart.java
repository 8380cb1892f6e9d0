package de.belvetix.spieletipps;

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

import de.belvetix.spieletipps.presentation.main.MainActivity;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The start command (see README): starts the back-end stand-in, points the app at it, creates the
 * app in its host as the launcher does, runs the main looper through the first load and prints
 * what the main screen shows. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class AppStart {

    /**
     * Runs the main looper until the main screen leaves its splash page, for at most ten seconds.
     */
    public static MainActivity launch() throws InterruptedException {
        return launch(launcher());
    }

    public static Intent launcher() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), MainActivity.class.getName());
    }

    public static MainActivity launch(Intent launcher) throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        ViewFlipper flipper = activity.findViewById(R.id.viewFlipper);
        waitFor(() -> flipper.getDisplayedChild() != 0);
        return activity;
    }

    /**
     * Runs the main looper, and its clock, until done or for at most ten seconds, while the
     * background threads (network, timers) go on.
     */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Pulls the main screen's list down, as a user's swipe does.
     */
    public static void pullToRefresh(MainActivity activity) throws Exception {
        SwipeRefreshLayout swipe = activity.findViewById(R.id.swipeContainer);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    }

    public static List<String> titles(View view) {
        return texts(view, R.id.title);
    }

    /**
     * The texts of the views with that id below the view, in layout order.
     */
    public static List<String> texts(View view, int id) {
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

    /**
     * Starts the back-end stand-in before each test and points the app at it; after the test it
     * runs what the main looper still holds (such as ButterKnife re-enabling clicks) and stops it.
     */
    public static class Backend extends ExternalResource {
        public BackendStub stub;

        @Override
        protected void before() throws Throwable {
            stub = BackendStub.start().pointAppAtIt();
        }

        @Override
        protected void after() {
            shadowOf(Looper.getMainLooper()).idle();
            stub.stop();
        }
    }

    @Test
    public void start() throws Exception {
        BackendStub backend = BackendStub.start().pointAppAtIt();
        System.out.println("Back-end stand-in at " + backend.url());
        MainActivity activity = launch();

        System.out.println("Top news:");
        titles(activity.findViewById(R.id.topNewsView)).forEach(t -> System.out.println("  " + t));
        TabLayout tabs = activity.findViewById(R.id.tabIndicator);
        StringBuilder tabTitles = new StringBuilder("Tabs:");
        for (int i = 0; i < tabs.getTabCount(); i++) {
            tabTitles.append(i == tabs.getSelectedTabPosition() ? " [" : " ").append(tabs.getTabAt(i).getText()).append(i == tabs.getSelectedTabPosition() ? "]" : "");
        }
        System.out.println(tabTitles);
        ViewPager pager = activity.findViewById(R.id.newsPager);
        System.out.println("Articles of the shown tab:");
        titles(pager.findViewWithTag("category" + pager.getCurrentItem())).forEach(t -> System.out.println("  " + t));
        backend.stop();
    }
}
