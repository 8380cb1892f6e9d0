package com.google.android.gms.ads.admanager;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.LoadAdError;

/**
 * Stand-in for Google Mobile Ads' AdManagerInterstitialAd (no ad network here). load answers on the
 * main thread: an ad unit id gets an interstitial, whose show opens a plain full-screen dialog; an
 * empty one fails.
 */
public class AdManagerInterstitialAd {
    private final String adUnitId;
    private final AdManagerAdRequest request;

    private AdManagerInterstitialAd(String adUnitId, AdManagerAdRequest request) {
        this.adUnitId = adUnitId;
        this.request = request;
    }

    public static void load(Context context, String adUnitId, AdManagerAdRequest request, AdManagerInterstitialAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adUnitId == null || adUnitId.isEmpty()) {
                callback.onAdFailedToLoad(new LoadAdError(LoadAdError.ERROR_CODE_INVALID_REQUEST, "ad unit id is needed"));
            } else {
                callback.onAdLoaded(new AdManagerInterstitialAd(adUnitId, request));
            }
        });
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void show(Activity activity) {
        new AlertDialog.Builder(activity, android.R.style.Theme_DeviceDefault_NoActionBar_Fullscreen)
                .setTitle("Ad " + adUnitId)
                .setMessage(String.valueOf(request.getCustomTargeting()))
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
