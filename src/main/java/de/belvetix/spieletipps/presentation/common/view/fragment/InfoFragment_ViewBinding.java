/*
 * Butter Knife binding for InfoFragment: the constructor looks up the title, message and confirm
 * views in the source view, stores them in the fragment's package-private fields and wires the
 * button's click to confirmClicked. unbind reverses all of this and can run only once per binding.
 */
package de.belvetix.spieletipps.presentation.common.view.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.belvetix.spieletipps.R;

public class InfoFragment_ViewBinding implements Unbinder {
	private InfoFragment target;

	private View buttonView;

	public InfoFragment_ViewBinding(final InfoFragment target, View source) {
		this.target = target;

		target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
		target.message = Utils.findRequiredViewAsType(source, R.id.message, "field 'message'", TextView.class);
		// One lookup serves both the field and the click handler, and the view is kept in
		// buttonView so unbind can detach the listener later.
		View view = Utils.findRequiredView(source, R.id.btnConfirm, "field 'btnConfirm' and method 'confirmClicked'");
		target.btnConfirm = Utils.castView(view, R.id.btnConfirm, "field 'btnConfirm'", Button.class);
		buttonView = view;
		// Butter Knife's DebouncingOnClickListener drops clicks that arrive in quick succession,
		// so a double tap calls confirmClicked only once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.confirmClicked();
			}
		});
	}

	@Override public void unbind() {
		InfoFragment target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// Clearing target first means a second unbind hits the null check above and throws instead
		// of clearing the fields again.
		this.target = null;

		target.title = null;
		target.message = null;
		target.btnConfirm = null;

		// Removing the listener drops the anonymous class's reference to the fragment that was
		// captured when the binding was created.
		buttonView.setOnClickListener(null);
		buttonView = null;
	}
}
