/*
 * Drives EndlessScrollListener by hand and records the ranges it passes to onLoadMore. The layout
 * manager reads its item count and first visible position from two test fields, and the list
 * always reports five children, so the test can move the window and grow the list between scroll
 * calls. The listener is built with 20 and false, and each recorded range is "start-end".
 */
package de.belvetix.spieletipps.presentation.scroll;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class EndlessScrollListenerTest {
    /**
     * Both fields are read by the overridden layout manager, so changing them between onScrolled
     * calls stands in for scrolling and for loading.
     */
    private int items;
    private int firstVisible;

    @Test
    public void theNextRangeIsAskedForNearTheEndAndOnlyOnceTheListHasGrown() {
        Context context = RuntimeEnvironment.getApplication();
        LinearLayoutManager layout = new LinearLayoutManager(context) {
            @Override
            public int getItemCount() {
                return items;
            }

            @Override
            public int findFirstVisibleItemPosition() {
                return firstVisible;
            }
        };
        RecyclerView list = new RecyclerView(context) {
            @Override
            public int getChildCount() {
                return 5;
            }
        };
        List<String> loads = new ArrayList<>();
        EndlessScrollListener listener = new EndlessScrollListener(layout, 20, false) {
            @Override
            public void onLoadMore(int start, int end) {
                loads.add(start + "-" + end);
            }
        };

        // With 21 items, scrolling to positions 0 and 2 still leaves too many rows below the five
        // visible ones, so nothing is asked for.
        items = 21;
        listener.onScrolled(list, 0, 10);
        firstVisible = 2;
        listener.onScrolled(list, 0, 10);
        assertEquals(List.of(), loads);

        // ten rows or fewer below the visible ones
        firstVisible = 5;
        listener.onScrolled(list, 0, 10);
        // A second scroll at the same spot adds no entry, so a range is not asked for twice while
        // the list has not grown.
        listener.onScrolled(list, 0, 10);
        // The first range starts at 20 and spans 20 rows, so it ends at 39.
        assertEquals(List.of("20-39"), loads);

        // Once the list has grown to 41 items, scrolling near the end again asks for the following
        // 20 rows, 40 to 59.
        items = 41;
        listener.onScrolled(list, 0, 10);
        firstVisible = 25;
        listener.onScrolled(list, 0, 10);
        assertEquals(List.of("20-39", "40-59"), loads);
    }
}
