/*
 * Connects DetailsItemViewHolder's annotated fields and click methods to views in the item layout,
 * as ButterKnife.bind does for that holder. The constructor looks up each view by id and casts it
 * to the field type. For the font-size, share and feedback buttons, it also installs debouncing
 * click listeners that call the holder's handlers. unbind reverses this once, nulling the holder's
 * view fields and detaching the three listeners; a second call throws.
 */
package de.belvetix.spieletipps.presentation.details;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.belvetix.spieletipps.R;

public class DetailsItemViewHolder_ViewBinding implements Unbinder {
  private DetailsItemViewHolder target;

  private View viewFontSizeBtn;

  private View viewBtnShare;

  private View viewFeedbackFab;

  public DetailsItemViewHolder_ViewBinding(DetailsItemViewHolder target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from the layout or the view has another
    // type, and the quoted text names the field in the message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.articleView = Utils.findRequiredViewAsType(source, R.id.articleView, "field 'articleView'", WebView.class);
    view = Utils.findRequiredView(source, R.id.fontSizeBtn, "field 'fontSizeBtn' and method 'fontSizeButtonClick'");
    target.fontSizeBtn = Utils.castView(view, R.id.fontSizeBtn, "field 'fontSizeBtn'", ImageButton.class);
    viewFontSizeBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fontSizeButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnShare, "field 'share' and method 'shareBtnClick'");
    target.share = Utils.castView(view, R.id.btnShare, "field 'share'", ImageButton.class);
    viewBtnShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareBtnClick();
      }
    });
    target.videoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'videoView'", FrameLayout.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'rootLayout'", LinearLayout.class);
    // The feedback button has no field; it is looked up only to attach its click handler.
    view = Utils.findRequiredView(source, R.id.feedbackFab, "method 'feedbackFabClick'");
    viewFeedbackFab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.feedbackFabClick();
      }
    });
  }

  @Override
  public void unbind() {
    DetailsItemViewHolder target = this.target;
    // The target reference serves as the bound flag and is cleared before the fields, so the check
    // fails on any later call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.articleView = null;
    target.fontSizeBtn = null;
    target.share = null;
    target.videoView = null;
    target.rootLayout = null;

    viewFontSizeBtn.setOnClickListener(null);
    viewFontSizeBtn = null;
    viewBtnShare.setOnClickListener(null);
    viewBtnShare = null;
    viewFeedbackFab.setOnClickListener(null);
    viewFeedbackFab = null;
  }
}
