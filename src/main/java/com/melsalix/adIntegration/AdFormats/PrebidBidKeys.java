package com.melsalix.adIntegration.AdFormats;

/**
 * Targeting keys of a Prebid bid.
 */
enum PrebidBidKeys {
    cache_id("hb_cache_id"),
    size("hb_size");

    public final String key;

    PrebidBidKeys(String key) {
        this.key = key;
    }
}
