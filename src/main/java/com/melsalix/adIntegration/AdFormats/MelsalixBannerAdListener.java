/*
 * Banner lifecycle callbacks, each receiving the banner concerned; a load failure also receives
 * its MelsalixException, and the request builder comes from the inherited onAdRequestBuild.
 */
package com.melsalix.adIntegration.AdFormats;

import com.melsalix.adIntegration.exceptions.MelsalixException;

public interface MelsalixBannerAdListener extends AdRequestBuildListener {
    void onAdLoaded(MelsalixBannerAdView view);

    void onAdFailedToLoad(MelsalixBannerAdView view, MelsalixException exception);

    void onAdOpened(MelsalixBannerAdView view);

    void onAdImpression(MelsalixBannerAdView view);

    void onAdClosed(MelsalixBannerAdView view);

    void onAdClicked(MelsalixBannerAdView view);
}
