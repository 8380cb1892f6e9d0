/*
 * Finds the toolbar and the category list in the given view by id and assigns them to the
 * activity's fields, failing if either is absent or of the wrong type. unbind() later clears both
 * fields.
 */
package de.belvetix.spieletipps.presentation.interests;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.belvetix.spieletipps.R;

public class InterestsActivity_ViewBinding implements Unbinder {
  private InterestsActivity target;

  public InterestsActivity_ViewBinding(InterestsActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.categoryList = Utils.findRequiredViewAsType(source, R.id.categoryList, "field 'categoryList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    InterestsActivity target = this.target;
    // A second unbind() throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.categoryList = null;
  }
}
