/*
 * Scroll listener that requests the next range of pages when a list or grid nears its end. Each
 * onScrolled reads the counts from whichever layout manager was given. It first waits for the item
 * count to grow past the last recorded total, then checks the distance to the end. Once the end is
 * reached, it advances the page window and calls onLoadMore.
 */
package de.belvetix.spieletipps.presentation.scroll;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Listener which manages scroll for endless list
 */
public abstract class  EndlessScrollListener extends RecyclerView.OnScrollListener {

    // The current offset index of data you have loaded
    private int startPage;
    /**
     * Both constructors overwrite this with page - 1, so this initial value is replaced in every
     * instance.
     */
    private int nextPage = 19;
    private int previousTotal = 0;
    private boolean loading = true;
    // Number of items left below the visible ones at which more are loaded
    private int visibleThreshold = 0;
    int firstVisibleItem;
    int visibleItemCount;
    int totalItemCount;
    private boolean isGrid;
    private GridLayoutManager gridLayoutManager;
    private LinearLayoutManager linearLayoutManager;

    public EndlessScrollListener(GridLayoutManager gridLayoutManager, int page, boolean isGrid) {
        this.gridLayoutManager = gridLayoutManager;
        this.isGrid = isGrid;
        this.nextPage = page - 1;

        if (isGrid) {
            visibleThreshold = 0;
        } else {
                this.visibleThreshold = 10;
        }
    }

    public EndlessScrollListener(LinearLayoutManager linearLayoutManager, int page, boolean isGrid) {
        this.linearLayoutManager = linearLayoutManager;
        this.isGrid = isGrid;
        this.nextPage = page - 1;

        if (isGrid) {
            visibleThreshold = 0;
        } else {
            this.visibleThreshold = 10;
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        visibleItemCount = recyclerView.getChildCount();

        if (gridLayoutManager != null) {
            // One is subtracted, so totalItemCount is the last index: 40 items give 39.
            totalItemCount = gridLayoutManager.getItemCount() - 1;
            firstVisibleItem = gridLayoutManager.findFirstVisibleItemPosition();
        } else {
            totalItemCount = linearLayoutManager.getItemCount() - 1;
            firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
        }

        if (loading) {
            // While loading, the listener waits until the count grows beyond previousTotal before
            // it allows another request.
            if (totalItemCount > previousTotal) {
                loading = false;
                previousTotal = totalItemCount;
            }
        } else if ((totalItemCount - visibleItemCount)
                <= (firstVisibleItem + visibleThreshold)) {
            // End has been reached
            loading = true;
            // List example: a total of 39 with 8 visible gives 31, and 31 <= 21 first + 10
            // threshold, so a load is triggered.
            if (isGrid) {
                recyclerView.smoothScrollToPosition(totalItemCount - 1);
                // Grid steps: nextPage 4 gives the range 5..9 and then 10..14, while nextPage 6
                // gives 6..10.
                if (nextPage % 5 == 4) {
                    startPage = nextPage + 1;
                    nextPage += 5;
                } else {
                    startPage = nextPage;
                    nextPage = nextPage + 4;
                }
            } else {
                    // List steps: nextPage 19 gives the range 20..39 and then 40..59, while
                    // nextPage 18 gives 18..37.
                    if (nextPage % 10 == 9) {
                        startPage = nextPage + 1;
                        nextPage += 20;
                    } else {
                        startPage = nextPage;
                        nextPage += 19;
                    }
            }

            onLoadMore(startPage, nextPage);
        }
    }

    /** Informs the loader what page is set to prevent out of sync behavior */
    public void resetForPage(int page) {
        // Clears loading so the next scroll can trigger a load at once, and restarts the window
        // from page - 1.
        nextPage = page - 1;
        previousTotal = page;
        loading = false;
    }

    public abstract void onLoadMore(int startPage, int endPage);


}
