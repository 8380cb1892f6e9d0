/*
 * An interstitial that reports whether it has loaded, can be shown, and exposes its unit id.
 */
package com.melsalix.adIntegration.AdFormats;

import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;

public interface MelsalixInterstitialAdView {
    boolean isLoaded();

    void show();

    String getAdUnitId();

    AdManagerInterstitialAd getAdView();
}
