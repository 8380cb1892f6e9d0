/*
 * One article page for the top news pager. Construction injects dependencies through the app
 * component, inflates item_top_news into this layout, binds the child views with ButterKnife and
 * sets their typefaces. bind fills in the image, title, author and date from an Article. It
 * installs the touch handler only if a touch listener was already set, so setTouchListener and
 * setNewsItemClickListener must be called before bind. A release reports a click with the position
 * passed to bind, then disables the root layout for 500 ms.
 */
package de.belvetix.spieletipps.presentation.topNews;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.belvetix.spieletipps.R;
import de.belvetix.spieletipps.domain.abstraction.AppSettings;
import de.belvetix.spieletipps.framework.api.entity.Article;
import de.belvetix.spieletipps.presentation.App;
import de.belvetix.spieletipps.presentation.common.utils.AppUtils;
import de.belvetix.spieletipps.presentation.common.utils.ImageLoader;
import de.belvetix.spieletipps.presentation.callbacks.PageTouchListener;
import de.belvetix.spieletipps.presentation.callbacks.PageClickListener;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

/**
 * One article page of the top news pager. Touch down calls onPageTouched and release or cancel
 * calls onPageReleased on the touch listener.
 */
public class TopNewsItemView extends RelativeLayout {

    @BindView(R.id.articleImage)
    ImageView articleImage;
    @BindView(R.id.backgroundLayout)
    RelativeLayout backgroundLayout;
    @BindView(R.id.categoryName)
    TextView categoryName;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.author)
    TextView author;
    @BindView(R.id.date)
    TextView date;
    @BindView(R.id.authorSeparator)
    TextView authorSeparator;
    @BindView(R.id.rootLayout)
    RelativeLayout rootLayout;
    ImageLoader imageLoader;
    AppSettings appSettings;
    private PageClickListener newsItemClickListener;
    private PageTouchListener touchListener;

    public TopNewsItemView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        // Fills imageLoader and appSettings, which bind needs for loading the article image.
        App.getInstance(null).getComponent().injectTopNewsItemView(this);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.item_top_news, this, true);
        // Binding has to follow inflate, because the views it looks up only exist once the layout
        // has been added to this view.
        ButterKnife.bind(this);
        // Typefaces can only be set after binding, since the text views are null until then.
        applyTypefaces();
    }

    private void applyTypefaces() {
        categoryName.setTypeface(App.boldTypeface);
        title.setTypeface(App.boldTypeface);
        author.setTypeface(App.regularTypeface);
        authorSeparator.setTypeface(App.regularTypeface);
        date.setTypeface(App.regularTypeface);
    }

    public void bind(Article item, int position) {
        if (articleImage != null) {
            // The article's own image URL is preferred; if the article has no image object, the
            // teaser image is used instead.
            imageLoader.loadImage(getContext(),
                    item.getImage() != null ? item.getImage().getUrl() : item.getTeaser().getImage(),
                    articleImage);
        }
        backgroundLayout.setBackgroundColor(ContextCompat
                .getColor(getContext(), R.color.colorPrimary));
        title.setText(item.getTitle());
        // A fixed editorial name is used when the article has no author, and the name is inserted
        // into the author_string format.
        author.setText(String.format(getContext()
                .getString(R.string.author_string), item.getAuthor() != null ? item.getAuthor() : "Example Editorial"));
        date.setText(AppUtils.formatTimestamp(getContext(), item.getDate()));

        // Without a touch listener no handler is installed at all, so clicks are not reported
        // either, even if a click listener is set.
        if (touchListener != null) {
            rootLayout.setOnTouchListener((view, motionEvent) -> {
                return onItemTouch(position, view, motionEvent);
            });
        }
    }

    private boolean onItemTouch(int position, View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            touchListener.onPageTouched();
            // Returning true for ACTION_DOWN claims the gesture, so the UP or CANCEL that follows
            // is delivered to this handler.
            return true;
        } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            if (newsItemClickListener != null) {
                newsItemClickListener.onPageClicked(position);
                // While the root layout is disabled, Android does not call its touch listener, so
                // a second tap within 500 ms is ignored until enableRootLayout runs on the main
                // thread.
                rootLayout.setEnabled(false);
                // Re-enable the root layout after a short delay
                Observable.timer(500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::enableRootLayout);
            }
            // onPageReleased runs on every release, whether or not a click listener is set.
            touchListener.onPageReleased();
        } else if (motionEvent.getAction() == MotionEvent.ACTION_CANCEL){
            touchListener.onPageReleased();
        } else if (motionEvent.getAction() == MotionEvent.ACTION_SCROLL){
            System.out.println("TopNews Scroll!!!!!!!");
        }
        // Only ACTION_DOWN returns true; every other event returns false.
        return false;
    }

    public void setNewsItemClickListener(PageClickListener newsItemClickListener) {
        this.newsItemClickListener = newsItemClickListener;
    }

    public void setTouchListener(PageTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    /**
     * The Long value from the timer is ignored; the parameter is there only to match the subscribe
     * callback.
     */
    private void enableRootLayout(Long unit) throws Exception {
        rootLayout.setEnabled(true);
    }

}
