package com.melsalix.adIntegration.AdUnit;

import com.google.android.gms.ads.AdSize;

import org.prebid.mobile.AdUnit;
import org.prebid.mobile.BannerAdUnit;
import org.prebid.mobile.InterstitialAdUnit;

import java.util.HashMap;

/**
 * One configured ad slot: its ad server id, its Prebid config id, the sizes it may show and the
 * key-values that go with every request for it.
 */
public class MelsalixAdUnit {
    public AdSize[] availableBannerSizes;
    protected final String dfpAdUnitId;
    protected final String prebidConfigId;
    protected final HashMap<String, String> customTargeting = new HashMap<>();
    protected boolean rtaAuction;
    private Integer dfpAdRequestTimeoutInMs;

    public MelsalixAdUnit(String dfpAdUnitId, String prebidConfigId, AdSize[] availableBannerSizes) {
        this.dfpAdUnitId = dfpAdUnitId;
        this.prebidConfigId = prebidConfigId;
        this.availableBannerSizes = availableBannerSizes;
    }

    public HashMap<String, String> getCustomTargeting() {
        return customTargeting;
    }

    public Integer getDfpAdRequestTimeoutInMs() {
        return dfpAdRequestTimeoutInMs;
    }

    public void setDfpAdRequestTimeoutInMs(int timeout) {
        dfpAdRequestTimeoutInMs = timeout;
    }

    public boolean getRtaAuction() {
        return rtaAuction;
    }

    /**
     * The Prebid banner asks for the first configured size.
     */
    public AdUnit getPrebidBannerAdUnit() {
        AdSize size = availableBannerSizes.length > 0 ? availableBannerSizes[0] : AdSize.BANNER;
        return new BannerAdUnit(prebidConfigId, size.getWidth(), size.getHeight());
    }

    public AdUnit getPrebidInterstitialAdUnit() {
        return new InterstitialAdUnit(prebidConfigId);
    }

    public String getDfpAdUnitId() {
        return dfpAdUnitId;
    }

    public String getFullDfpAdUnitId() {
        return dfpAdUnitId;
    }
}
