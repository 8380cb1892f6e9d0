/*
 * A centered container that fills its parent and shows a banner ad in the top news carousel.
 * refresh subscribes to ToggleState, and for each flag it emits, loadAd requests a banner when the
 * flag is true and more than 15 seconds have passed since the last successful load. A loaded
 * banner replaces whatever the container held. The timestamp is static, so one 15-second window is
 * shared by every instance. Subscriptions are kept in a CompositeDisposable that is cleared when
 * the view is detached.
 */
package de.belvetix.spieletipps.presentation.topNews;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.melsalix.adIntegration.AdFormats.MelsalixBannerAd;
import com.melsalix.adIntegration.AdFormats.MelsalixBannerAdView;
import com.melsalix.adIntegration.exceptions.MelsalixException;

import de.belvetix.spieletipps.presentation.common.utils.AdLoadListener;

import app.state.ToggleState;

import io.reactivex.disposables.CompositeDisposable;

import timber.log.Timber;

public class TopNewsAdView extends LinearLayout {

    /**
     * Set only in onAdLoaded. It starts at 0, so the first check passes, because the current time
     * minus 0 is far above 15000.
     */
    private static long lastLoadTime;
    private Context context;
    private CompositeDisposable disposables = new CompositeDisposable();

    public TopNewsAdView(Context context) {
        super(context);
        this.context = context;
        setup();
    }

    private void setup() {
        setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        setGravity(Gravity.CENTER);
    }

    private void loadAd(Boolean toggleEnabled) throws Exception {
        try {
            // Example: after a load succeeds at 100000 ms, a flag arriving at 110000 gives 10000,
            // which is not above 15000, so nothing loads; one arriving at 116000 gives 16000 and
            // loads. A failed load leaves lastLoadTime unchanged, so the next attempt is not held
            // back.
            if (toggleEnabled && (System.currentTimeMillis() - lastLoadTime > 15000)) {
                new MelsalixBannerAd(context).load("b1", new AdLoadListener() {
                    @Override
                    public void onAdFailedToLoad(MelsalixBannerAdView bannerAdView, MelsalixException exception) {
                        Timber.e(exception);
                    }

                    @Override
                    public void onAdLoaded(MelsalixBannerAdView melsalixBannerAdView) {
                        lastLoadTime = System.currentTimeMillis();
                        removeAllViews();
                        addView(melsalixBannerAdView.getAdView());
                    }
                });
            }
        } catch (MelsalixException e) {
            e.printStackTrace();
        }
    }

    void refresh() {
        // Each call adds one more subscription, and all of them stay active until the view is
        // detached.
        disposables.add(ToggleState.getState().subscribe(this::loadAd));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // clear disposes the subscriptions but leaves the container usable, so a later refresh can
        // subscribe again.
        disposables.clear();
    }
}
