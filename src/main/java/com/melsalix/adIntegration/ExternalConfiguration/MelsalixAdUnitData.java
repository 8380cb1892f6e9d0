/*
 * Setters for state MelsalixAdUnit keeps protected, so configuration parsing can fill targeting,
 * the RTA flag and Prebid and store details after construction.
 */
package com.melsalix.adIntegration.ExternalConfiguration;

import com.google.android.gms.ads.AdSize;
import com.melsalix.adIntegration.AdUnit.MelsalixAdUnit;

/**
 * The ad unit as ConfigParser fills it from the configuration.
 */
public class MelsalixAdUnitData extends MelsalixAdUnit {
    private String prebidAccountId;
    private String storeUrl;
    private String bundleId;

    public MelsalixAdUnitData(String dfpId, String configId, AdSize[] sizes) {
        super(dfpId, configId, sizes);
    }

    public void addCustomTargeting(String key, String value) {
        // Same map getCustomTargeting returns; a repeated key replaces the earlier value.
        customTargeting.put(key, value);
    }

    public void setPrebidAccountId(String prebidAccountId) {
        this.prebidAccountId = prebidAccountId;
    }

    public void setStoreUrl(String storeUrl) {
        this.storeUrl = storeUrl;
    }

    public void setBundleId(String bundleId) {
        this.bundleId = bundleId;
    }

    public void setRtaAuction(boolean rtaAuction) {
        // This flag is what MelsalixKeyValueMapper sends as yl_rta.
        this.rtaAuction = rtaAuction;
    }
}
