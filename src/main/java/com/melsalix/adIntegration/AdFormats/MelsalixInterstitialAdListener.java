/*
 * Interstitial load outcome, success or failure with its MelsalixException; the request builder
 * comes from the inherited onAdRequestBuild.
 */
package com.melsalix.adIntegration.AdFormats;

import com.melsalix.adIntegration.exceptions.MelsalixException;

public interface MelsalixInterstitialAdListener extends AdRequestBuildListener {
    void onAdLoaded(MelsalixInterstitialAdView view);

    void onAdFailedToLoad(MelsalixInterstitialAdView view, MelsalixException exception);
}
