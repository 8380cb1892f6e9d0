/*
 * Connects the pager and page-indicator fields of a TopNewsView to views in the given source view,
 * and nulls them on unbind. A lookup fails when a view is missing or has the wrong type, naming
 * the field in the message.
 */
package de.belvetix.spieletipps.presentation.topNews;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.belvetix.spieletipps.R;
import de.belvetix.spieletipps.presentation.common.view.custom.viewpager.InfiniteCirclePageIndicator;
import de.belvetix.spieletipps.presentation.common.view.custom.viewpager.InfiniteViewPager;

public class TopNewsView_ViewBinding implements Unbinder {
    private TopNewsView target;

    public TopNewsView_ViewBinding(TopNewsView target, View source) {
        this.target = target;
        target.topNewsPager = Utils.findRequiredViewAsType(source, R.id.topNewsPager,"field 'topNewsPager'", InfiniteViewPager.class);
        target.pagerIndicator = Utils.findRequiredViewAsType(source, R.id.pagerIndicator,"field 'pagerIndicator'", InfiniteCirclePageIndicator.class);
    }

    @Override
    public void unbind() {
        TopNewsView target = this.target;
        // The target reference marks whether the binding is still active; once unbind has cleared
        // it, any further call throws IllegalStateException.
        if (target == null) { throw new IllegalStateException("Bindings already cleared."); }
        this.target = null;
        target.topNewsPager = null;
        target.pagerIndicator = null;
    }
}
