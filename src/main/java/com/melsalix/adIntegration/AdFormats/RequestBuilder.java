/*
 * Turns the app's request builder into the final Ad Manager request for one ad unit. When the app
 * returns no builder, a new one is used. Either way it is filled from the SDK-wide default builder
 * before anything else is added. Prebid metadata and bids are optional and depend on which
 * constructor and setter were used, while the ad unit's targeting and timeout are always applied
 * by build.
 */
package com.melsalix.adIntegration.AdFormats;

import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.melsalix.adIntegration.AdUnit.MelsalixAdUnit;
import com.melsalix.adIntegration.Melsalix;

import org.prebid.mobile.ResultCode;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds the final request in a fixed order: merged defaults, Melsalix metadata, Prebid bids,
 * then the ad unit's own targeting and timeout.
 */
class RequestBuilder {
    private AdManagerAdRequest.Builder localBuilder;
    private final MelsalixAdUnit adUnit;
    /**
     * Null unless setKeyValuesFromPrebid is given a map, in which case build skips the bids.
     */
    private Map<String, String> keyValuesFromPrebid;
    private ResultCode prebidResult;

    public RequestBuilder(AdManagerAdRequest.Builder localBuilder, MelsalixAdUnit adUnit, ResultCode prebidResult) {
        this.localBuilder = localBuilder;
        this.adUnit = adUnit;
        this.prebidResult = prebidResult;
    }

    /**
     * Without a Prebid result, build adds no Melsalix metadata.
     */
    public RequestBuilder(AdManagerAdRequest.Builder localBuilder, MelsalixAdUnit adUnit) {
        this.localBuilder = localBuilder;
        this.adUnit = adUnit;
    }

    private void addCustomTargetingFromAdUnit(AdManagerAdRequest.Builder adRequestBuilder) {
        HashMap<String, String> customTargeting = adUnit.getCustomTargeting();
        for (String key : customTargeting.keySet()) {
            adRequestBuilder.addCustomTargeting(key, customTargeting.get(key));
        }
    }

    private AdManagerAdRequest.Builder getAdRequestBuilder() {
        // A null from the app's onAdRequestBuild is replaced by an empty builder, so the defaults
        // still apply.
        if (localBuilder == null){
            localBuilder = new AdManagerAdRequest.Builder();
        }
        // The shared default builder on the Melsalix instance is only read by merge; the local
        // builder receives the merged values.
        AdManagerAdRequest.Builder defaultBuilder = Melsalix.getInstance().adManagerAdRequestBuilder;
        return AdManagerAdRequestBuilderMerger.merge(defaultBuilder, localBuilder);
    }

    private void setAdRequestTimeoutIfExists(AdManagerAdRequest.Builder adRequestBuilder) {
        // A null timeout leaves the builder's own timeout unchanged.
        if (adUnit.getDfpAdRequestTimeoutInMs() != null){
            adRequestBuilder.setHttpTimeoutMillis(adUnit.getDfpAdRequestTimeoutInMs());
        }
    }

    public AdManagerAdRequest build() {
        AdManagerAdRequest.Builder requestBuilder = getAdRequestBuilder();
        if (prebidResult != null){
            MelsalixKeyValueMapper.addYlMetadata(requestBuilder, adUnit, prebidResult);
        }

        if (keyValuesFromPrebid != null){
            MelsalixKeyValueMapper.addBidsIntoAdRequestBuilder(keyValuesFromPrebid, requestBuilder);
        }
        addCustomTargetingFromAdUnit(requestBuilder);
        setAdRequestTimeoutIfExists(requestBuilder);
        return requestBuilder.build();
    }

    public RequestBuilder setKeyValuesFromPrebid(Map<String, String> keyValuesFromPrebid) {
        // Returns this so it can be chained before build, as callDfp does.
        this.keyValuesFromPrebid = keyValuesFromPrebid;

        return this;
    }

}
