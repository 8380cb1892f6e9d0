/*
 * A grid layout manager whose animated scroll to a position uses a DensityScaledScroller. The
 * scroll direction comes from this manager, the target item ends aligned with the start edge, and
 * the speed is scaled to screen density.
 */
package de.belvetix.spieletipps.presentation.common.view.custom.layoutmanager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class CustomLayoutManager extends GridLayoutManager {

    /**
     * Kept so each smooth scroll can build its scroller from the context the manager was created
     * with.
     */
    private Context context;

    public CustomLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
        this.context = context;
    }

    public CustomLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int spanCount) {
        super(context, attrs, defStyleAttr, spanCount);
        this.context = context;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {

        // The recyclerView and state arguments are not used; the scroller asks this manager for
        // the direction of travel.
        RecyclerView.SmoothScroller smoothScroller = new DensityScaledScroller(this, context);
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }

    /**
     * Non-static inner class, so any subclass needs an enclosing CustomLayoutManager instance when
     * it is built.
     */
    class ItemSmoothScroller extends LinearSmoothScroller {
        public ItemSmoothScroller(Context context) {
            super(context);
        }

        // snap to start
        @Override
        protected int getVerticalSnapPreference() {
            // -1 equals LinearSmoothScroller.SNAP_TO_START, so the target's top lines up with the
            // list's top.
            return  -1;
        }
    }

}
