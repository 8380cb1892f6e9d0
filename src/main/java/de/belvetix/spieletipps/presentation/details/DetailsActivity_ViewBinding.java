/*
 * Butter Knife binding for DetailsActivity that looks up the articlesView as a DetailView on
 * construction and nulls it on unbind.
 */
package de.belvetix.spieletipps.presentation.details;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.belvetix.spieletipps.R;

public class DetailsActivity_ViewBinding implements Unbinder {
	private DetailsActivity target;

	public DetailsActivity_ViewBinding(DetailsActivity target, View source) {
		this.target = target;

		target.articlesView = Utils.findRequiredViewAsType(source, R.id.articlesView, "field 'articlesView'", DetailView.class);
	}

	@Override public void unbind() {
		DetailsActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// Clearing target first makes a second unbind throw at the null check.
		this.target = null;

		target.articlesView = null;
	}
}
