package de.belvetix.spieletipps.presentation.common.view.custom.layoutmanager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Linear layout manager with a settable extra layout space and a flag for canScrollHorizontally().
 */
public class PreCachingLayoutManager extends LinearLayoutManager {

    /**
     * A value of -1 or any other value not above zero makes getExtraLayoutSpace fall back to 600.
     */
    private int extraLayoutSpace = -1;
    /**
     * Until setScrollEnabled(true) is called, canScrollHorizontally() returns false whatever the superclass allows.
     */
    private boolean scrollEnabled = false;

    public PreCachingLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public void setScrollEnabled(boolean flag) {
        this.scrollEnabled = flag;
    }

    public void setExtraLayoutSpace(int extraLayoutSpace) {
        this.extraLayoutSpace = extraLayoutSpace;
    }

    @Override
    public int getExtraLayoutSpace(RecyclerView.State state) {
        if (extraLayoutSpace > 0) {
            return extraLayoutSpace;
        }
        return 600;
    }

    @Override
    public boolean canScrollHorizontally() {
        return scrollEnabled && super.canScrollHorizontally();
    }

    public PreCachingLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
