package de.belvetix.spieletipps.presentation.common.view.custom.viewpager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * Pager for the image dialog.
 */
public class NestedScrollViewPager extends ViewPager {

    public NestedScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
