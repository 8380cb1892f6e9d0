/*
 * Butter Knife binding for WhatsNewDialogFragment: the constructor looks up the title, version,
 * text and done views in the source view, assigns them to the fragment's package-private fields
 * and routes done clicks to doneClicked through a debouncing listener. unbind nulls those fields,
 * detaches the listener and throws if called a second time.
 */
package de.belvetix.spieletipps.presentation.common.view.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.belvetix.spieletipps.R;

public class WhatsNewDialogFragment_ViewBinding implements Unbinder {
	private WhatsNewDialogFragment target;

	private View buttonView;

	public WhatsNewDialogFragment_ViewBinding(final WhatsNewDialogFragment target, View source) {
		this.target = target;

		// Each lookup throws if the id is not in the inflated layout or the view has the wrong
		// type, so a layout change shows up as soon as the fragment binds.
		target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
		target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tvVersion, "field 'tvVersion'", TextView.class);
		target.tvText = Utils.findRequiredViewAsType(source, R.id.tvText, "field 'tvText'", TextView.class);
		// One lookup serves both the field and the click handler, and the view is kept in
		// buttonView so unbind can detach the listener.
		View view = Utils.findRequiredView(source, R.id.btnDone, "field 'btnDone' and method 'doneClicked'");
		target.btnDone = Utils.castView(view, R.id.btnDone, "field 'btnDone'", Button.class);
		buttonView = view;
		// DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
		// calls doneClicked, and so dismiss, only once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.doneClicked();
			}
		});
	}

	@Override public void unbind() {
		WhatsNewDialogFragment target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// Clearing target before the fields makes any second unbind throw at the null check above.
		this.target = null;

		target.tvTitle = null;
		target.tvVersion = null;
		target.tvText = null;
		target.btnDone = null;

		// Removing the listener drops the anonymous class's captured reference to the fragment.
		buttonView.setOnClickListener(null);
		buttonView = null;
	}
}
