package org.prebid.mobile;

/**
 * Stand-in for Prebid Mobile's BannerAdUnit (the SDK is not served here).
 */
public class BannerAdUnit extends AdUnit {
    public BannerAdUnit(String configId, int width, int height) {
        super(configId, width, height);
    }
}
