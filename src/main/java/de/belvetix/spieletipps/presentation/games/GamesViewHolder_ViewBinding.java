/*
 * Connects the four child views of a game row to a GamesViewHolder by id and clears them again.
 * The constructor looks up each view as required and type-checked, so a layout that lacks one of
 * the ids fails at that point. unbind nulls the same fields.
 */
package de.belvetix.spieletipps.presentation.games;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.belvetix.spieletipps.R;

public class GamesViewHolder_ViewBinding implements Unbinder {
  private GamesViewHolder holder;

  public GamesViewHolder_ViewBinding(GamesViewHolder holder, View source) {
    this.holder = holder;

    holder.ivImage = Utils.findRequiredViewAsType(source, R.id.ivImage, "field 'ivImage'", ImageView.class);
    holder.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    holder.tvGenre = Utils.findRequiredViewAsType(source, R.id.tvGenre, "field 'tvGenre'", TextView.class);
    holder.llRootLayout = Utils.findRequiredViewAsType(source, R.id.llRootLayout, "field 'llRootLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    GamesViewHolder holder = this.holder;
    // A second unbind finds holder already null and throws, so bindings can be cleared only once.
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    holder.ivImage = null;
    holder.tvTitle = null;
    holder.tvGenre = null;
    holder.llRootLayout = null;
  }
}
