package com.melsalix.adIntegration.AdFormats;

import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.melsalix.adIntegration.AdUnit.MelsalixAdUnit;

import org.prebid.mobile.ResultCode;

import java.util.Map;

/**
 * Puts the Prebid outcome into an ad server request as key-values.
 */
class MelsalixKeyValueMapper {

    /**
     * Tells the ad server how the auction for this unit ended, e.g. yl_prebid=SUCCESS.
     */
    static void addYlMetadata(AdManagerAdRequest.Builder builder, MelsalixAdUnit adUnit, ResultCode resultCode) {
        builder.addCustomTargeting("yl_prebid", resultCode.name());
        builder.addCustomTargeting("yl_rta", String.valueOf(adUnit.getRtaAuction()));
    }

    static void addBidsIntoAdRequestBuilder(Map<String, String> bids, AdManagerAdRequest.Builder builder) {
        for (Map.Entry<String, String> bid : bids.entrySet()) {
            builder.addCustomTargeting(bid.getKey(), bid.getValue());
        }
    }
}
