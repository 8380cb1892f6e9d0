package com.google.android.gms.ads.admanager;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;

/**
 * Stand-in for Google Mobile Ads' AdManagerAdView (no ad network here). loadAd answers on the main
 * thread from what it was given: a request for an ad unit with sizes gets a plain placeholder
 * creative of the first size, labelled with the unit and its targeting; anything else fails.
 */
public class AdManagerAdView extends FrameLayout {
    private AdListener adListener;
    private AdSize[] adSizes = new AdSize[0];
    private String adUnitId;
    private AdManagerAdRequest lastRequest;

    public AdManagerAdView(Context context) {
        super(context);
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void setAdSizes(AdSize... adSizes) {
        this.adSizes = adSizes;
    }

    public AdSize[] getAdSizes() {
        return adSizes;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public AdManagerAdRequest getLastRequest() {
        return lastRequest;
    }

    public void loadAd(AdManagerAdRequest request) {
        lastRequest = request;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adListener == null) {
                return;
            }
            if (adUnitId == null || adUnitId.isEmpty() || adSizes == null || adSizes.length == 0) {
                adListener.onAdFailedToLoad(new LoadAdError(LoadAdError.ERROR_CODE_INVALID_REQUEST, "ad unit id and sizes are needed"));
                return;
            }
            removeAllViews();
            TextView creative = new TextView(getContext());
            creative.setText("Ad " + adUnitId + " " + adSizes[0] + " " + request.getCustomTargeting());
            creative.setTextColor(Color.WHITE);
            creative.setBackgroundColor(Color.DKGRAY);
            creative.setGravity(Gravity.CENTER);
            float density = getResources().getDisplayMetrics().density;
            addView(creative, new LayoutParams(Math.round(adSizes[0].getWidth() * density), Math.round(adSizes[0].getHeight() * density)));
            adListener.onAdLoaded();
            adListener.onAdImpression();
        });
    }

    public void destroy() {
        adListener = null;
        removeAllViews();
    }
}
