package org.prebid.mobile;

/**
 * Stand-in for Prebid Mobile's InterstitialAdUnit (the SDK is not served here): full screen, 320x480.
 */
public class InterstitialAdUnit extends AdUnit {
    public InterstitialAdUnit(String configId) {
        super(configId, 320, 480);
    }
}
