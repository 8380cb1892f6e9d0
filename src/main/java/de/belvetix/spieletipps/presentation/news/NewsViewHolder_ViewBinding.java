/*
 * Wires NewsViewHolder's fields to views in the row and hooks the two rating buttons to its click
 * handlers. ButterKnife.bind in the holder's constructor creates this binding. Its constructor
 * looks up each id under the source view, and ids the layout lacks leave the field null instead of
 * failing. unbind reverses the work: it clears every field, detaches the button listeners and can
 * run only once.
 */
package de.belvetix.spieletipps.presentation.news;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

import de.belvetix.spieletipps.R;

public class NewsViewHolder_ViewBinding implements Unbinder {
  /**
   * Null after unbind; the check in unbind relies on it.
   */
  private NewsViewHolder target;

  /**
   * Kept so unbind can detach the click listener; stays null when the layout has no such button.
   */
  private View rateBtnNoView;

  private View rateBtnYesView;

  public NewsViewHolder_ViewBinding(final NewsViewHolder target, View source) {
    this.target = target;

    View view;
    // findOptionalViewAsType returns null for a missing id and casts a found view to the given
    // class, so different row layouts can share this binding.
    target.articleImage = Utils.findOptionalViewAsType(source, R.id.articleImage, "field 'articleImage'", ImageView.class);
    target.categoryName = Utils.findOptionalViewAsType(source, R.id.categoryName, "field 'categoryName'", TextView.class);
    target.title = Utils.findOptionalViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.author = Utils.findOptionalViewAsType(source, R.id.author, "field 'author'", TextView.class);
    target.authorSeparator = Utils.findOptionalViewAsType(source, R.id.authorSeparator, "field 'authorSeparator'", TextView.class);
    target.date = Utils.findOptionalViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.rootLayout = Utils.findOptionalViewAsType(source, R.id.rootLayout, "field 'rootLayout'", LinearLayout.class);
    target.header = Utils.findOptionalViewAsType(source, R.id.header, "field 'header'", LinearLayout.class);
    target.excerpt = Utils.findOptionalViewAsType(source, R.id.excerpt, "field 'excerpt'", TextView.class);
    // A plain View needs no cast, so findViewById is used directly.
    target.secondBackgroundColor = source.findViewById(R.id.secondBackgroundColor);
    target.rateMessage = Utils.findOptionalViewAsType(source, R.id.rateMessage, "field 'rateMessage'", TextView.class);
    // The looked-up view serves both the field and the listener; castView passes null through for
    // a missing button.
    view = source.findViewById(R.id.rateBtnYes);
    target.btnYes = Utils.castView(view, R.id.rateBtnYes, "field 'btnYes'", TextView.class);
    if (view != null) {
      rateBtnYesView = view;
      // The listener is attached only when the button exists, matching @Optional on the handler;
      // the debouncing base filters rapid repeat taps.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onRateYesBtnClick();
        }
      });
    }
    // Same pattern as the yes button, routed to onRateNoBtnClick.
    view = source.findViewById(R.id.rateBtnNo);
    target.btnNo = Utils.castView(view, R.id.rateBtnNo, "field 'btnNo'", TextView.class);
    if (view != null) {
      rateBtnNoView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onRateNoBtnClick();
        }
      });
    }
    target.rateContainerYes = Utils.findOptionalViewAsType(source, R.id.answer_container_yes, "field 'rateContainerYes'", CardView.class);
    target.rateContainerNo = Utils.findOptionalViewAsType(source, R.id.answer_container_no, "field 'rateContainerNo'", CardView.class);
    target.newArticle = Utils.findOptionalViewAsType(source, R.id.newArticle, "field 'newArticle'", RelativeLayout.class);
    target.imageBackground = Utils.findOptionalViewAsType(source, R.id.imageBackground, "field 'imageBackground'", RelativeLayout.class);
    target.commentNumber = Utils.findOptionalViewAsType(source, R.id.commentNumber, "field 'commentNumber'", TextView.class);
    target.adView = Utils.findOptionalViewAsType(source, R.id.adView, "field 'adView'", FrameLayout.class);
    target.loadMoreProgress = Utils.findOptionalViewAsType(source, R.id.loadMoreProgress, "field 'loadMoreProgress'", ProgressBar.class);
    target.loadMoreBtn = Utils.findOptionalViewAsType(source, R.id.loadMoreBtn, "field 'loadMoreBtn'", Button.class);
    target.noMoreText = Utils.findOptionalViewAsType(source, R.id.noMoreText, "field 'noMoreText'", TextView.class);
    target.loadMoreFlipper = Utils.findOptionalViewAsType(source, R.id.loadMoreFlipper, "field 'loadMoreFlipper'", ViewFlipper.class);
  }

  @Override
  public void unbind() {
    NewsViewHolder target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding no longer holds the holder.
    this.target = null;

    target.articleImage = null;
    target.categoryName = null;
    target.title = null;
    target.author = null;
    target.authorSeparator = null;
    target.date = null;
    target.rootLayout = null;
    target.header = null;
    target.excerpt = null;
    target.secondBackgroundColor = null;
    target.rateMessage = null;
    target.btnYes = null;
    target.btnNo = null;
    target.rateContainerYes = null;
    target.rateContainerNo = null;
    target.newArticle = null;
    target.imageBackground = null;
    target.commentNumber = null;
    target.adView = null;
    target.loadMoreProgress = null;
    target.loadMoreBtn = null;
    target.noMoreText = null;
    target.loadMoreFlipper = null;

    // Listeners are removed so the views keep no reference to the holder through the anonymous
    // click classes.
    if (rateBtnYesView != null) {
      rateBtnYesView.setOnClickListener(null);
      rateBtnYesView = null;
    }
    if (rateBtnNoView != null) {
      rateBtnNoView.setOnClickListener(null);
      rateBtnNoView = null;
    }
  }
}
