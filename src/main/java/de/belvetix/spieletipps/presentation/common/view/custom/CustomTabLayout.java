package de.belvetix.spieletipps.presentation.common.view.custom;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.tabs.TabLayout;

/**
 * Category tabs. With few tabs they share the width; with more than fit they scroll.
 */
public class CustomTabLayout extends TabLayout {

    private static final int MAX_FIXED_TABS = 3;

    public CustomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTabCount(int count) {
        setTabMode(count > MAX_FIXED_TABS ? MODE_SCROLLABLE : MODE_FIXED);
    }
}
