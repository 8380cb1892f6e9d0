/*
 * Extends the parent binding and binds rootLayout again as required, so a row without it throws
 * instead of leaving null.
 */
package de.belvetix.spieletipps.presentation.news;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import de.belvetix.spieletipps.R;

public class RateAppViewHolder_ViewBinding extends NewsViewHolder_ViewBinding {
  private RateAppViewHolder target2;

  public RateAppViewHolder_ViewBinding(RateAppViewHolder target, View source) {
    super(target, source);

    this.target2 = target;

    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'rootLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    RateAppViewHolder target = this.target2;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clears its own target first; the parent then clears the shared fields.
    this.target2 = null;

    target.rootLayout = null;

    super.unbind();
  }
}
