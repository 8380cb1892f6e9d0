/*
 * Connects SearchActivity's bound fields to the views of an inflated layout: each field gets the
 * view with its id, cast to the field's type, and the cancel button's clicks are routed to
 * searchButtonClick. unbind undoes all of this once.
 */
package de.belvetix.spieletipps.presentation.search;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.belvetix.spieletipps.R;
import de.belvetix.spieletipps.presentation.common.view.custom.CustomTabLayout;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  private View cancelSearchImgBtnView;

  /**
   * Each lookup throws if the id is absent from source or the view is of another type, so a layout
   * missing any of these six views fails here rather than later.
   */
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tabIndicator = Utils.findRequiredViewAsType(source, R.id.tabIndicator, "field 'tabIndicator'", CustomTabLayout.class);
    target.newsPager = Utils.findRequiredViewAsType(source, R.id.newsPager, "field 'newsPager'", ViewPager.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
    target.queryTxt = Utils.findRequiredViewAsType(source, R.id.queryTxt, "field 'queryTxt'", EditText.class);
    // The cancel button is also kept in cancelSearchImgBtnView so unbind can still remove its
    // click listener after the target's field is cleared.
    view = Utils.findRequiredView(source, R.id.cancelSearchImgBtn, "field 'cancelSearchImgBtn' and method 'searchButtonClick'");
    target.cancelSearchImgBtn = Utils.castView(view, R.id.cancelSearchImgBtn, "field 'cancelSearchImgBtn'", ImageButton.class);
    cancelSearchImgBtnView = view;
    // The debouncing listener drops clicks that arrive before the previous one has been reset on
    // the main thread, so a quick double tap calls searchButtonClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.searchButtonClick();
      }
    });
    target.searchBarContainerRLyt = Utils.findRequiredViewAsType(source, R.id.searchBarContainerRLyt, "field 'searchBarContainerRLyt'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SearchActivity target = this.target;
    // A second unbind throws, since target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tabIndicator = null;
    target.newsPager = null;
    target.container = null;
    target.queryTxt = null;
    target.cancelSearchImgBtn = null;
    target.searchBarContainerRLyt = null;

    cancelSearchImgBtnView.setOnClickListener(null);
    cancelSearchImgBtnView = null;
  }
}
