/*
 * Pins down AppUtils' day-based date helpers, its platform name and colour lookups, and the
 * ranking of enabled platforms. Each date is built from the start of today plus one minute, so the
 * formatted time is always 00:01 and the today and yesterday labels come out the same whatever
 * hour the test runs.
 */
package de.belvetix.spieletipps.presentation.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import de.belvetix.spieletipps.R;
import de.belvetix.spieletipps.presentation.category.Category;

import java.util.HashMap;
import java.util.Map;

import org.joda.time.DateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {

    /**
     * AppUtils takes Unix seconds, so Joda's milliseconds are divided by 1000; for example
     * 1700000000123 ms becomes 1700000000.
     */
    private static long seconds(DateTime time) {
        return time.getMillis() / 1000;
    }

    @Test
    public void datesCountByDayNotByTime() {
        DateTime morning = new DateTime().withTimeAtStartOfDay().plusMinutes(1);
        Context context = RuntimeEnvironment.getApplication();

        assertFalse(AppUtils.isDateBefore(seconds(morning), 0));
        assertTrue(AppUtils.isDateBefore(seconds(morning.minusDays(1)), 0));
        assertFalse(AppUtils.isDateBefore(seconds(morning.minusDays(1)), seconds(morning.minusDays(1).plusHours(20))));
        assertEquals("Heute 00:01", AppUtils.formatTimestamp(context, seconds(morning)));
        assertEquals("Gestern 00:01", AppUtils.formatTimestamp(context, seconds(morning.minusDays(1))));
        // From two days back the label is no longer a word but the plain date in dd.MM.yyyy.
        assertEquals(morning.minusDays(2).toString("dd.MM.yyyy"), AppUtils.formatTimestamp(context, seconds(morning.minusDays(2))));
    }

    @Test
    public void platformsMapToTheirNamesAndColours() {
        assertEquals("RETRO", AppUtils.platformNameFor(Category.RETRO.ordinal()));
        // FEED has no platform name and yields an empty string; an unknown key such as "unbekannt"
        // falls back to colorPrimary.
        assertEquals("", AppUtils.platformNameFor(Category.FEED.ordinal()));
        assertEquals(R.color.colorRetro, AppUtils.colorForPlatform("retro"));
        assertEquals(R.color.colorPrimary, AppUtils.colorForPlatform("unbekannt"));
    }

    @Test
    public void enabledPlatformsAreRankedByOrderAndDisabledOnesLast() {
        // order maps platform index to its position. Trace: the enabled platforms 0, 1 and 3 have
        // order values 0, 3 and 2, so they rank 0, 3, 1; the disabled platform 2 is put last as
        // rank 3. The compact ranking drops platform 2 entirely, and findKeyByValue turns rank 1
        // back into platform 3.
        Map<Integer, Integer> order = new HashMap<>(Map.of(0, 0, 1, 3, 2, 1, 3, 2));
        Map<Integer, Boolean> enabled = new HashMap<>(Map.of(0, true, 1, true, 2, false, 3, true));

        assertEquals(Map.of(0, 0, 3, 1, 1, 2, 2, 3), AppUtils.rankPlatforms(order, enabled));
        assertEquals(Map.of(0, 0, 3, 1, 1, 2), AppUtils.rankPlatformsCompact(order, enabled));
        assertEquals(3, AppUtils.findKeyByValue(AppUtils.rankPlatformsCompact(order, enabled), 1));

        // the feed and one platform: the platform alone, on the first page
        enabled = new HashMap<>(Map.of(0, true, 1, false, 2, false, 3, true));
        // Key 0 drops out here, so platform 3 alone takes rank 0.
        assertEquals(Map.of(3, 0), AppUtils.rankPlatformsCompact(order, enabled));
    }
}
