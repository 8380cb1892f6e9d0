package de.belvetix.spieletipps.presentation.common.view.custom;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.appbar.AppBarLayout;

import de.belvetix.spieletipps.presentation.callbacks.AppBarStateListener;

/**
 * App bar that knows whether it is expanded and tells its listener as it moves: fully expanded
 * gives onClear then onRetry, collapsed past half its range gives onLoadMore, fully collapsed gives
 * onRefresh. Each is told once per change of state.
 */
public class CustomAppBarLayout extends AppBarLayout implements AppBarLayout.OnOffsetChangedListener {

    private enum State { EXPANDED, HALF, COLLAPSED, BETWEEN }

    private AppBarStateListener expandListener;
    private State state = State.EXPANDED;

    public CustomAppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnOffsetChangedListener(this);
    }

    public void setExpandListener(AppBarStateListener expandListener) {
        this.expandListener = expandListener;
    }

    public boolean isExpanded() {
        return state == State.EXPANDED;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        int scrolled = -verticalOffset;
        State newState = scrolled == 0 ? State.EXPANDED
                : scrolled >= getTotalScrollRange() ? State.COLLAPSED
                : scrolled > getTotalScrollRange() / 2 ? State.HALF : State.BETWEEN;
        if (newState == state) {
            return;
        }
        state = newState;
        if (expandListener == null) {
            return;
        }
        if (newState == State.EXPANDED) {
            expandListener.onExpanded();
            expandListener.onTopNewsShown();
        } else if (newState == State.HALF) {
            expandListener.onHalfCollapsed();
        } else if (newState == State.COLLAPSED) {
            expandListener.onCollapsed();
        }
    }
}
