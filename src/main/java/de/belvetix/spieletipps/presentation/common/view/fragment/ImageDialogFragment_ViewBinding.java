/*
 * Butter Knife view binding for ImageDialogFragment: the constructor looks up the view with id
 * pager in the given source view as a NestedScrollViewPager.
 */
package de.belvetix.spieletipps.presentation.common.view.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.belvetix.spieletipps.R;
import de.belvetix.spieletipps.presentation.common.view.custom.viewpager.NestedScrollViewPager;

public class ImageDialogFragment_ViewBinding implements Unbinder {
	private ImageDialogFragment target;

	public ImageDialogFragment_ViewBinding(ImageDialogFragment target, View source) {
		// findRequiredViewAsType throws if the source has no view with this id or the view is not
		// a NestedScrollViewPager.
		NestedScrollViewPager pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", NestedScrollViewPager.class);
		throw null;
	}

	@Override public void unbind() {
		// A null target makes unbind throw, the same guard the other bindings in this package use
		// to reject a second unbind.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		throw null;
	}
}
