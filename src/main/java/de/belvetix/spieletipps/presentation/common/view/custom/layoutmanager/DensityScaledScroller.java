/*
 * Smooth scroller that gets its scroll direction from the owning CustomLayoutManager and moves at
 * a density-scaled pace, snapping to the start through its parent class.
 */
package de.belvetix.spieletipps.presentation.common.view.custom.layoutmanager;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;

class DensityScaledScroller extends CustomLayoutManager.ItemSmoothScroller {
    final CustomLayoutManager layoutManager;

    DensityScaledScroller(CustomLayoutManager layoutManager, Context context) {
        // The qualified super call supplies the enclosing instance that the inner
        // ItemSmoothScroller needs.
        layoutManager.super(context);
        this.layoutManager = layoutManager;
    }

    @Override public PointF computeScrollVectorForPosition(int targetPosition) {
        return layoutManager.computeScrollVectorForPosition(targetPosition);
    }

    // returns scroll speed in ms per pixel
    @Override
    protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        // At 480 dpi this gives about 0.0208 ms per pixel, so 1000 px take about 21 ms.
        return 10f / displayMetrics.densityDpi;
    }
}
