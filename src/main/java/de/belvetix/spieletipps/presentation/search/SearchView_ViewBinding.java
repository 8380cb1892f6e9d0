/*
 * Fills SearchView's five bound fields from an inflated layout by id and type, throwing if any
 * view is missing or of another type; unbind clears the fields and the stored target.
 */
package de.belvetix.spieletipps.presentation.search;

import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.belvetix.spieletipps.R;
import de.belvetix.spieletipps.presentation.games.GamesView;
import de.belvetix.spieletipps.presentation.news.NewsView;

public class SearchView_ViewBinding implements Unbinder {
  private SearchView target;

  public SearchView_ViewBinding(SearchView target, View source) {
    this.target = target;

    target.newsView = Utils.findRequiredViewAsType(source, R.id.newsView, "field 'newsView'", NewsView.class);
    target.gamesView = Utils.findRequiredViewAsType(source, R.id.gamesView, "field 'gamesView'", GamesView.class);
    target.noResults = Utils.findRequiredViewAsType(source, R.id.noResults, "field 'noResults'", TextView.class);
    target.flipper = Utils.findRequiredViewAsType(source, R.id.flipper, "field 'flipper'", ViewFlipper.class);
    target.inputText = Utils.findRequiredViewAsType(source, R.id.inputText, "field 'inputText'", TextView.class);
  }

  @Override
  public void unbind() {
    SearchView target = this.target;
    // The target is cleared first so a second unbind throws instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.newsView = null;
    target.gamesView = null;
    target.noResults = null;
    target.flipper = null;
    target.inputText = null;
  }
}
