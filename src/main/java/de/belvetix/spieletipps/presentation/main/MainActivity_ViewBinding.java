/*
 * Binds MainActivity's layout to its fields and click handlers through ButterKnife's Unbinder
 * contract. The constructor looks up each view in the source view, casts it to the field's type
 * and stores it on the target. For the eight clickable views it also keeps its own reference and
 * attaches a debouncing listener that forwards to one target method. unbind reverses this: it
 * nulls the target's fields, detaches each listener and drops its references, and it may run only
 * once per binding.
 */
package de.belvetix.spieletipps.presentation.main;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.belvetix.spieletipps.R;
import de.belvetix.spieletipps.presentation.common.view.custom.CustomAppBarLayout;
import de.belvetix.spieletipps.presentation.common.view.custom.CustomTabLayout;
import de.belvetix.spieletipps.presentation.topNews.TopNewsView;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind, which uses it to detect a second unbind.
   */
  private MainActivity target;

  /**
   * The eight view fields below keep each clickable view so unbind can detach its listener; for
   * the two update buttons they are the only references, since the activity has no fields for
   * them.
   */
  private View tryAgainView;

  private View feedbackView;

  private View searchButtonView;

  private View searchContainerView;

  private View settingsButtonView;

  private View cancelSearchView;

  private View updateButtonView;

  private View updateTabletView;

  /**
   * The description strings name the field or method a view serves and go into the error
   * ButterKnife raises when a required view is absent or of the wrong type.
   */
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    target.topNewsView = Utils.findRequiredViewAsType(source, R.id.topNewsView, "field 'topNewsView'", TopNewsView.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", CustomAppBarLayout.class);
    target.newsPager = Utils.findRequiredViewAsType(source, R.id.newsPager, "field 'newsPager'", ViewPager.class);
    target.tabIndicator = Utils.findRequiredViewAsType(source, R.id.tabIndicator, "field 'tabIndicator'", CustomTabLayout.class);
    target.errorTitle = Utils.findRequiredViewAsType(source, R.id.errorTitle, "field 'errorTitle'", TextView.class);
    target.errorMessage = Utils.findRequiredViewAsType(source, R.id.errorMessage, "field 'errorMessage'", TextView.class);
    target.viewFlipper = Utils.findRequiredViewAsType(source, R.id.viewFlipper, "field 'viewFlipper'", ViewFlipper.class);
    target.splashProgress = Utils.findRequiredViewAsType(source, R.id.splashProgress, "field 'splashProgress'", ProgressBar.class);
    // Clickable views are found once as a plain View and then cast for the field, so the same
    // instance receives the listener and is kept in tryAgainView.
    view = Utils.findRequiredView(source, R.id.tryAgainButton, "field 'tryAgainButton' and method 'tryAgainButtonClick'");
    target.tryAgainButton = Utils.castView(view, R.id.tryAgainButton, "field 'tryAgainButton'", Button.class);
    tryAgainView = view;
    // ButterKnife's DebouncingOnClickListener drops a click that follows another too closely, so a
    // fast double tap calls tryAgainButtonClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tryAgainButtonClick();
      }
    });
    // Views are bound in this order; a missing one stops the constructor at that point, leaving
    // the later fields unset.
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'rootLayout'", CoordinatorLayout.class);
    view = Utils.findRequiredView(source, R.id.feedbackFab, "field 'feedbackFab' and method 'feedbackFabClick'");
    target.feedbackFab = Utils.castView(view, R.id.feedbackFab, "field 'feedbackFab'", Button.class);
    feedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.feedbackFabClick();
      }
    });
    target.swipeContainer = Utils.findRequiredViewAsType(source, R.id.swipeContainer, "field 'swipeContainer'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.searchButton, "field 'searchButton' and method 'searchButtonClick'");
    target.searchButton = Utils.castView(view, R.id.searchButton, "field 'searchButton'", ImageButton.class);
    searchButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.searchButtonClick();
      }
    });
    // The search bar container is bound to the searchView field under its own layout ID, and
    // tapping it calls searchBarClicked.
    view = Utils.findRequiredView(source, R.id.searchBarContainerRLyt, "field 'searchView' and method 'searchBarClicked'");
    target.searchView = Utils.castView(view, R.id.searchBarContainerRLyt, "field 'searchView'", RelativeLayout.class);
    searchContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.searchBarClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.settingsButton, "field 'settingsButton' and method 'settingsButtonClick'");
    target.settingsButton = Utils.castView(view, R.id.settingsButton, "field 'settingsButton'", ImageButton.class);
    settingsButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.settingsButtonClick();
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.searchTxt = Utils.findRequiredViewAsType(source, R.id.searchTxt, "field 'searchTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cancelSearchImgBtn, "field 'cancelSearchImgBtn' and method 'clearSearchButtonClick'");
    target.cancelSearchImgBtn = Utils.castView(view, R.id.cancelSearchImgBtn, "field 'cancelSearchImgBtn'", ImageButton.class);
    cancelSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clearSearchButtonClick();
      }
    });
    target.searchIcon = Utils.findRequiredViewAsType(source, R.id.searchIcon, "field 'searchIcon'", ImageButton.class);
    // The phone and tablet update buttons are bound only for clicks; no field on the activity
    // receives them.
    view = Utils.findRequiredView(source, R.id.btn_update, "method 'updateButtonClick'");
    updateButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.updateButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_update_tablet, "method 'updateTabletButtonClick'");
    updateTabletView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.updateTabletButtonClick();
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding can be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields so the binding holds no reference to the activity once
    // unbind returns.
    this.target = null;

    // Nulling the activity's fields stops it from holding views after unbinding; any activity code
    // that still reads them then gets null.
    target.topNewsView = null;
    target.appBarLayout = null;
    target.newsPager = null;
    target.tabIndicator = null;
    target.errorTitle = null;
    target.errorMessage = null;
    target.viewFlipper = null;
    target.splashProgress = null;
    target.tryAgainButton = null;
    target.rootLayout = null;
    target.feedbackFab = null;
    target.swipeContainer = null;
    target.searchButton = null;
    target.searchView = null;
    target.settingsButton = null;
    target.toolbar = null;
    target.searchTxt = null;
    target.cancelSearchImgBtn = null;
    target.searchIcon = null;

    // Each listener is removed before its reference is dropped, so the view no longer calls into
    // the activity through the anonymous listener that captured target.
    tryAgainView.setOnClickListener(null);
    tryAgainView = null;
    feedbackView.setOnClickListener(null);
    feedbackView = null;
    searchButtonView.setOnClickListener(null);
    searchButtonView = null;
    searchContainerView.setOnClickListener(null);
    searchContainerView = null;
    settingsButtonView.setOnClickListener(null);
    settingsButtonView = null;
    cancelSearchView.setOnClickListener(null);
    cancelSearchView = null;
    updateButtonView.setOnClickListener(null);
    updateButtonView = null;
    updateTabletView.setOnClickListener(null);
    updateTabletView = null;
  }
}
