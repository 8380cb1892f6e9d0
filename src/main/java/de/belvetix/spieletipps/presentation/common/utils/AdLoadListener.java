/*
 * Abstract base for banner ad listeners. It builds every ad request with a fixed content URL and
 * gives empty bodies to the click, impression, close and open callbacks, so a subclass overrides
 * only the events it reacts to.
 */
package de.belvetix.spieletipps.presentation.common.utils;

import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.melsalix.adIntegration.AdFormats.MelsalixBannerAdListener;
import com.melsalix.adIntegration.AdFormats.MelsalixBannerAdView;

public abstract class AdLoadListener implements MelsalixBannerAdListener {

    /**
     * Each call returns a fresh builder, so requests never share targeting state and the caller
     * can still add settings before building.
     */
    @Override
    public AdManagerAdRequest.Builder onAdRequestBuild() {
        AdManagerAdRequest.Builder builder = new AdManagerAdRequest.Builder();
        builder.setContentUrl("https://www.gameguide.example");
        return builder;
    }

    @Override
    public void onAdClicked(MelsalixBannerAdView aView) {

    }

    @Override
    public void onAdImpression(MelsalixBannerAdView aView) {

    }

    @Override
    public void onAdClosed(MelsalixBannerAdView aView) {

    }

    @Override
    public void onAdOpened(MelsalixBannerAdView aView) {

    }
}
