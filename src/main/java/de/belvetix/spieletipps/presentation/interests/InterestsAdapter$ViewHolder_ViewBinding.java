/*
 * Looks up the card, the title and the reorder icon inside one list item view and assigns them to
 * the ViewHolder's fields; findRequiredViewAsType fails if an id is absent or of the wrong type.
 * unbind() nulls those fields and the target.
 */
package de.belvetix.spieletipps.presentation.interests;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.belvetix.spieletipps.R;

public class InterestsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private InterestsAdapter.ViewHolder target;

  public InterestsAdapter$ViewHolder_ViewBinding(InterestsAdapter.ViewHolder target, View source) {
    this.target = target;

    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'rootLayout'", CardView.class);
    target.categoryName = Utils.findRequiredViewAsType(source, R.id.categoryName, "field 'categoryName'", TextView.class);
    target.reorderIcon = Utils.findRequiredViewAsType(source, R.id.reorderIcon, "field 'reorderIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    InterestsAdapter.ViewHolder target = this.target;
    // Calling unbind() twice throws, since target is already null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootLayout = null;
    target.categoryName = null;
    target.reorderIcon = null;
  }
}
