/*
 * A promise step that receives the fetched config, applies its sound setting to the captured ad,
 * and returns the captured ad unit, so the next step gets the unit rather than the config.
 */
package com.melsalix.adIntegration.AdFormats;

import com.melsalix.adIntegration.AdUnit.MelsalixAdUnit;
import com.melsalix.adIntegration.ExternalConfiguration.MelsalixConfig;
import com.melsalix.androidpromise.ThenCallbackWithoutPromise;

public final class SoundSettingCallback implements ThenCallbackWithoutPromise {
    public final MelsalixInterstitialAd ad;
    public final MelsalixAdUnit adUnit;

    public SoundSettingCallback(MelsalixInterstitialAd melsalixInterstitialAd, MelsalixAdUnit melsalixAdUnit) {
        this.ad = melsalixInterstitialAd;
        this.adUnit = melsalixAdUnit;
    }

    @Override
    public final Object run(Object config) {
        // The cast expects the previous promise to resolve with a MelsalixConfig.
        this.ad.applySoundSettingTo(this.adUnit, (MelsalixConfig) config);
        return this.adUnit;
    }
}
