package com.lsjwzh.widget.recyclerviewpager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for the RecyclerViewPager library (not served here): a RecyclerView that pages. A
 * fling, or a drag past the trigger offset (a fraction of the width), moves to the next or previous
 * item; anything less returns to the current one.
 */
public class RecyclerViewPager extends RecyclerView {
    private float triggerOffset = 0.25f;

    public RecyclerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTriggerOffset(float triggerOffset) {
        this.triggerOffset = triggerOffset;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != SCROLL_STATE_IDLE || getChildCount() == 0 || getLayoutManager() == null) {
            return;
        }
        android.view.View first = getChildAt(0);
        int position = getChildAdapterPosition(first);
        if (position == NO_POSITION || first.getWidth() == 0) {
            return;
        }
        float hidden = -first.getLeft() / (float) first.getWidth();
        if (hidden == 0f) {
            return;
        }
        smoothScrollToPosition(hidden > triggerOffset ? position + 1 : position);
    }
}
