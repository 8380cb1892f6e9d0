/*
 * Binds one article row, or the rating prompt card, in the news list and acts as the view side of
 * a presenter through NewsListener. The constructor binds views, injects dependencies from the App
 * component, applies the row width and sets typefaces. Most setters then skip any views the
 * inflated layout lacks. In the rating flow, showLikePrompt must load the three colors before
 * showRatePrompt or setLikeAnswerVisible reveal a tinted background; the yes and no buttons report
 * taps to the presenter. loadAd ties a banner load to the ad toggle stream, and unbindPresenter
 * clears that subscription.
 */
package de.belvetix.spieletipps.presentation.news;

import android.animation.Animator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import app.article.ArticleCache;
import app.state.ToggleState;

import com.melsalix.adIntegration.AdFormats.MelsalixBannerAd;
import com.melsalix.adIntegration.AdFormats.MelsalixBannerAdView;
import com.melsalix.adIntegration.exceptions.MelsalixException;

import de.belvetix.spieletipps.R;
import de.belvetix.spieletipps.domain.abstraction.AppSettings;
import de.belvetix.spieletipps.domain.abstraction.Tracker;
import de.belvetix.spieletipps.domain.abstraction.Logger;
import de.belvetix.spieletipps.framework.api.entity.Article;
import de.belvetix.spieletipps.presentation.App;
import de.belvetix.spieletipps.presentation.Navigator;
import de.belvetix.spieletipps.presentation.callbacks.HideRateListener;
import de.belvetix.spieletipps.presentation.presenterholder.PresenterViewHolder;
import de.belvetix.spieletipps.presentation.common.utils.AdLoadListener;
import de.belvetix.spieletipps.presentation.common.utils.AppUtils;
import de.belvetix.spieletipps.presentation.common.utils.ImageLoader;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

public class NewsViewHolder extends PresenterViewHolder<NewsItemViewModel> implements NewsListener {

    /**
     * Injected fields are filled by injectNewsViewHolder in the constructor and are not usable
     * before it runs.
     */
    @Inject
    ImageLoader imageLoader;
    @Inject
    ArticleCache articleCache;
    @Inject
    Navigator navigator;
    @Inject
    AppSettings appSettings;
    @Inject
    Logger logger;
    @Inject
    Tracker tracker;


    /**
     * Bound by NewsViewHolder_ViewBinding; any of these can be null when the row's layout lacks
     * the id, which is why most setters check for null.
     */
    @BindView(R.id.articleImage)
    ImageView articleImage;
    @BindView(R.id.categoryName)
    TextView categoryName;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.author)
    TextView author;
    @BindView(R.id.authorSeparator)
    TextView authorSeparator;
    @BindView(R.id.date)
    TextView date;
    @BindView(R.id.rootLayout)
    LinearLayout rootLayout;
    @BindView(R.id.header)
    LinearLayout header;
    @BindView(R.id.excerpt)
    TextView excerpt;
    @Nullable
    @BindView(R.id.secondBackgroundColor)
    View secondBackgroundColor;
    @BindView(R.id.rateMessage)
    TextView rateMessage;
    @Nullable
    @BindView(R.id.rateBtnYes)
    TextView btnYes;
    @Nullable
    @BindView(R.id.rateBtnNo)
    TextView btnNo;
    @BindView(R.id.answer_container_yes)
    CardView rateContainerYes;
    @BindView(R.id.answer_container_no)
    CardView rateContainerNo;
    @BindView(R.id.newArticle)
    RelativeLayout newArticle;
    @BindView(R.id.imageBackground)
    RelativeLayout imageBackground;
    @BindView(R.id.commentNumber)
    TextView commentNumber;
    @BindView(R.id.adView)
    FrameLayout adView;
    @BindView(R.id.loadMoreProgress)
    ProgressBar loadMoreProgress;
    @BindView(R.id.loadMoreBtn)
    Button loadMoreBtn;
    @BindView(R.id.noMoreText)
    TextView noMoreText;
    @BindView(R.id.loadMoreFlipper)
    ViewFlipper loadMoreFlipper;
    private Context context;
    private NewsView.LayoutMode layoutMode;
    /**
     * Stay 0 until showLikePrompt loads them, so a reveal run earlier would use color 0.
     */
    private int rateColor1, rateColor2, rateColor3;
    /**
     * Read by updateButtons; set only through setHideRateViewListener.
     */
    private HideRateListener hideRateViewListener;
    /**
     * Holds the ad toggle subscription; cleared on unbind and reused by the next bind.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    public NewsViewHolder(View itemView, int width, NewsView.LayoutMode layoutMode) {
        super(itemView);
        // Views must be bound before the width and typefaces below touch them.
        ButterKnife.bind(this, itemView);
        App.getInstance(null).getComponent().injectNewsViewHolder(this);
        this.layoutMode = layoutMode;

        this.context = itemView.getContext();

        if (rootLayout != null) {
            // Mutates the existing params object directly, so the width takes effect when the row
            // is next laid out.
            rootLayout.getLayoutParams().width = width;
        }
        applyTypefaces();
    }

    private void animateReveal(final Drawable background, final int textColor, final View btn) {
        // On versions before Lollipop the view is only made visible, with no new background or
        // text color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            // Center of btn in its parent's coordinates, used as the circle's origin. Example:
            // width 200 at x 100 and height 80 at y 40 give cx 200 and cy 80.
            final int cx = (int) (btn.getWidth() / 2 + btn.getX());
            final int cy = (int) (btn.getHeight() / 2 + btn.getY());

            // Distance from that center to the top-left corner; with cx 200 and cy 80 the radius
            // is about 215.4.
            final float finalRadius = (float) Math.hypot(cx, cy);

            // The animator is created first, then the background is set, the view is made visible
            // and the 600 ms reveal starts.
            final Animator anim = ViewAnimationUtils.createCircularReveal(secondBackgroundColor, cx, cy, 0, finalRadius);
            secondBackgroundColor.setBackground(background);
            secondBackgroundColor.setVisibility(View.VISIBLE);
            anim.setDuration(600);
            anim.start();
            btnYes.setTextColor(textColor);
        } else secondBackgroundColor.setVisibility(View.VISIBLE);
    }

    /**
     * Every target is optional, so each is checked. Category, title and buttons get bold; byline,
     * date and rate message get medium; excerpt and comment count get regular.
     */
    private void applyTypefaces() {

        if (categoryName != null)
            categoryName.setTypeface(App.boldTypeface);
        if (title != null)
            title.setTypeface(App.boldTypeface);
        if (author != null)
            author.setTypeface(App.mediumTypeface);
        if (authorSeparator != null)
            authorSeparator.setTypeface(App.mediumTypeface);
        if (date != null)
            date.setTypeface(App.mediumTypeface);
        if (rateMessage != null)
            rateMessage.setTypeface(App.mediumTypeface);
        if (btnYes != null)
            btnYes.setTypeface(App.boldTypeface);
        if (btnNo != null)
            btnNo.setTypeface(App.boldTypeface);
        if (excerpt != null)
            excerpt.setTypeface(App.regularTypeface);
        if (commentNumber != null)
            commentNumber.setTypeface(App.regularTypeface);
    }

    @Override
    public void openStoreRating() {
        navigator.openStore(context);
        // Records 230 as the rated version right after the store is opened, whether or not a
        // rating follows.
        appSettings.setRatedAppVersion(230);
    }

    @Override
    public void openArticle(int position, Article article, String layoutId) {
        // A one-item list is stored under the article's id, so the cache entry already exists when
        // openDetails runs.
        List<Article> items = new ArrayList<>();
        items.add(article);
        articleCache.getSearchResultMap().put(article.getArticleId(), items);
        navigator.openDetails(context, position, article.getArticleId(), layoutId);
    }

    @Override
    public void showOldImage(String url) {
        // Tablets load one size up. showNewImage follows the same pattern one step higher.
        if (context.getResources().getBoolean(R.bool.isTablet)) {
            if (articleImage != null) {
                imageLoader.loadCardImage(context, url, articleImage);
            }
        } else {
            if (articleImage != null) {
                imageLoader.loadSquareImage(context, url, articleImage);
            }
        }

        // Alpha is set in both branches because a recycled holder keeps the alpha from its
        // previous bind.
        if (appSettings.isDarkTheme()) {
            if (articleImage != null) {
                articleImage.setAlpha(0.3f);
            }
        } else {
            if (articleImage != null) {
                articleImage.setAlpha(1f);
            }
        }
    }

    @Override
    public void logEntry(int requestCode, int articleId, String shareUrl) {
        navigator.openDetailsForResult(context, requestCode, articleId, shareUrl, 100);
    }

    @Override
    public void showRatePrompt() {
        // Uses rateColor2 loaded by showLikePrompt and reveals from the center of the yes
        // container.
        rateMessage.setText(context.getString(R.string.rate_message_2));
        animateReveal(ContextCompat.getDrawable(context, R.drawable.background_rate_2), rateColor2, rateContainerYes);
    }

    public void setHideRateViewListener(HideRateListener hideRateListener) {
        this.hideRateViewListener = hideRateListener;
    }

    @Override
    public void setYesterdayHeaderVisible(boolean state) {
        if (header != null) {
            header.setVisibility(state ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Maps the color to a platform name and back to that platform's color resource, then tints the
     * indeterminate drawable; without a progress bar in the layout it does nothing.
     */
    public void tintLoadMoreProgress(int backgroundColor) {
        if (loadMoreProgress != null) {
            final Drawable progressDrawable = loadMoreProgress.getIndeterminateDrawable();
            DrawableCompat.setTint(progressDrawable, ContextCompat.getColor(context, AppUtils.colorForPlatform(AppUtils.platformNameFor(backgroundColor))));
        }
    }

    @Override
    public void setDate(long currentTimeInSeconds) {
        if (date != null) {
            date.setText(AppUtils.formatTimestamp(context, currentTimeInSeconds));
        }
    }

    @Override
    public void showLikePrompt() {
        // Only loads the colors and shows nothing. It must run before showRatePrompt and
        // setLikeAnswerVisible, which read these fields.
        rateColor1 = ContextCompat.getColor(context, R.color.rate_color_1);
        rateColor2 = ContextCompat.getColor(context, R.color.rate_color_2);
        rateColor3 = ContextCompat.getColor(context, R.color.rate_color_3);
    }

    @Override
    public void setChannelVisible(boolean state) {
        if (categoryName != null) {
            categoryName.setVisibility(state ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void setTitle(String title) {
        if (this.title != null) {
            this.title.setText(title);
        }
    }

    @Override
    public void setLikeAnswerVisible(boolean isNo) {

        rateMessage.setText(context.getString(R.string.rate_message_3));
        // isNo picks the no container as the reveal origin; otherwise the yes container is used.
        animateReveal(ContextCompat.getDrawable(context, R.drawable.background_rate_3), rateColor3, isNo ? rateContainerNo : rateContainerYes);
    }

    @Override
    public void setAuthor(String author) {
        if (this.author != null) {
            this.author.setText(String.format(context.getString(R.string.author_string), author));
        }
    }

    @Override
    public void updateButtons() {
        // Requires setHideRateViewListener to have been called first.
        hideRateViewListener.onHideRate();
    }

    @Optional
    @OnClick(R.id.rateBtnNo)
    void onRateNoBtnClick() {
        // The no button reports onLikeTapped and the yes button onRateTapped; the presenter
        // decides what follows.
        presenter.onLikeTapped();
    }

    @Override
    public void showOlderSeparator() {

    }

    @Optional
    @OnClick(R.id.rateBtnYes)
    void onRateYesBtnClick() {
        presenter.onRateTapped();
    }

    @Override
    public void setText(String text) {

        // Markup is stripped before the text reaches the excerpt.
        text = AppUtils.htmlToPlainText(text);

        if (excerpt != null) {
            if (newArticle != null) {
                // Only layouts with the newArticle view cap title plus excerpt at 5 lines, once
                // the title's line count is known after layout.
                title.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Example: a 2-line title leaves 3 excerpt lines; a title of 5 or more
                        // lines gives 0 or fewer.
                        int linesRemaining = 5 - title.getLineCount();
                        excerpt.setLines(linesRemaining);
                        // Removed on the first call, so the line split happens once per setText.
                        title.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
            }
            excerpt.setText(text);
        }
    }

    @Override
    public void sendFeedback() {

        String address = String.format(context.getString(R.string.feedbackEmail), "2.5.2", AppUtils.deviceName(), Build.VERSION.SDK_INT);
        // Removes every space from the formatted address, including any the device name brings in.
        address = address.replaceAll(" ", "");

        String preText = String.format(context.getString(R.string.feedbackTitle), Build.VERSION.SDK_INT,
                Build.VERSION.RELEASE, AppUtils.deviceName(), "2.5.2", 230);

        navigator.sendEmail(context, "", address, preText, "", 0);

        // Marks the version as rated, like openStoreRating.
        appSettings.setRatedAppVersion(230);
    }

    @Override
    public void setChannel(String channel) {
        if (categoryName != null) {
            // The category label is colored by its channel name through colorForPlatform.
            categoryName.setBackgroundColor(ContextCompat.getColor(context, AppUtils.colorForPlatform(channel)));
            categoryName.setText(channel);
        }
    }

    @Override
    public void showNewImage(String url) {
        // Tablets load wide images and phones card images, one step above showOldImage's card and
        // square.
        if (context.getResources().getBoolean(R.bool.isTablet)) {
            if (articleImage != null) {
                imageLoader.loadWideImage(context, url, articleImage);
            }
        } else {
            if (articleImage != null) {
                imageLoader.loadCardImage(context, url, articleImage);
            }
        }

        if (appSettings.isDarkTheme()) {
            if (articleImage != null) {
                articleImage.setAlpha(0.3f);
            }
        } else {
            if (articleImage != null) {
                articleImage.setAlpha(1f);
            }
        }

    }

    @Override
    public void showYesterdayHeader() {

    }

    /**
     * Loads the banner of slot b1 into the ad row once the ad toggle is on.
     */
    void loadAd() {
        // Each toggle emission calls loadBanner, so a true value emitted again loads another
        // banner; the subscription lives until unbindPresenter clears it.
        disposables.add(ToggleState.getState().subscribe(this::loadBanner));
    }

    private void loadBanner(Boolean toggleEnabled) {
        try {
            // A false value loads nothing and leaves any banner already shown in place.
            if (toggleEnabled) {
                // Load errors surface either as a thrown exception, caught below, or through
                // onAdFailedToLoad; both only log.
                new MelsalixBannerAd(context).load("b1", new AdLoadListener() {
                    @Override
                    public void onAdFailedToLoad(MelsalixBannerAdView bannerAdView, MelsalixException exception) {
                        Timber.e(exception);
                    }

                    @Override
                    public void onAdLoaded(MelsalixBannerAdView melsalixBannerAdView) {
                        // A rebound row keeps a single banner.
                        adView.removeAllViews();
                        adView.addView(melsalixBannerAdView.getAdView());
                    }
                });
            }
        } catch (MelsalixException e) {
            Timber.e(e);
        }
    }

    @Override
    public void unbindPresenter() {
        super.unbindPresenter();
        // Runs after the presenter is unbound. Cleared, not disposed, since a recycled holder is
        // bound again.
        disposables.clear();
    }
}
