package de.belvetix.spieletipps.presentation.topNews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.viewpager.widget.ViewPager;

import app.state.ToggleState;

import com.google.android.gms.ads.admanager.AdManagerAdView;

import de.belvetix.spieletipps.AppStart;
import de.belvetix.spieletipps.R;
import de.belvetix.spieletipps.presentation.common.view.custom.viewpager.InfinitePagerAdapter;
import de.belvetix.spieletipps.presentation.main.MainActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class TopNewsAdTest {
    @Rule
    public final AppStart.Backend backend = new AppStart.Backend();

    @Before
    public void setUp() throws Exception {
        // no consent carried over from an earlier run in this process
        ToggleState.setState(false);
    }

    private static View find(View view, Class<?> type, String text) {
        if (type.isInstance(view) && (text == null || ((Button) view).getText().toString().equals(text))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Swipes the carousel on to its ad page and waits a while for the banner.
     */
    private static TopNewsAdView adPage(MainActivity main) throws InterruptedException {
        ((TopNewsView) main.findViewById(R.id.topNewsView)).cancelSlideshow();
        ViewPager pager = main.findViewById(R.id.topNewsPager);
        InfinitePagerAdapter pages = (InfinitePagerAdapter) pager.getAdapter();
        // on to the next page that shows the ad, the wrapped adapter's third
        int ahead = (2 - pages.getRealPosition(pager.getCurrentItem()) + pages.getRealCount()) % pages.getRealCount();
        pager.setCurrentItem(pager.getCurrentItem() + (ahead == 0 ? pages.getRealCount() : ahead), false);
        TopNewsAdView adPage = (TopNewsAdView) find(pager, TopNewsAdView.class, null);
        AppStart.waitFor(() -> adPage.getChildCount() > 0);
        return adPage;
    }

    @Test
    public void afterConsentTheCarouselsAdPageHoldsTheBanner() throws Exception {
        MainActivity main = AppStart.launch();
        find(main.findViewById(android.R.id.content), Button.class, "Zustimmen").performClick();

        TopNewsAdView adPage = adPage(main);

        assertEquals(1, adPage.getChildCount());
        assertEquals("/123/app/b1", ((AdManagerAdView) adPage.getChildAt(0)).getAdUnitId());
        assertTrue(backend.stub.requests().stream().anyMatch(r -> r.startsWith("GET /melsalix/config?app=spieletipps")));
    }

    @Test
    public void afterConsentTheNewsListsAdRowHoldsTheBanner() throws Exception {
        MainActivity main = AppStart.launch();
        find(main.findViewById(android.R.id.content), Button.class, "Zustimmen").performClick();

        // the ad rows go in with a refresh
        AppStart.pullToRefresh(main);
        View feed = ((ViewPager) main.findViewById(R.id.newsPager)).findViewWithTag("category0");
        AppStart.waitFor(() -> find(feed, AdManagerAdView.class, null) != null);

        assertEquals("/123/app/b1", ((AdManagerAdView) find(feed, AdManagerAdView.class, null)).getAdUnitId());
    }

    @Test
    public void withoutConsentNoAdLoads() throws Exception {
        MainActivity main = AppStart.launch();

        TopNewsAdView adPage = adPage(main);

        assertEquals(0, adPage.getChildCount());
        assertTrue(backend.stub.requests().stream().noneMatch(r -> r.startsWith("GET /melsalix/config")));
    }
}
