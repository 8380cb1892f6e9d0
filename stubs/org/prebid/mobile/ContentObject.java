package org.prebid.mobile;

/**
 * Stand-in for Prebid Mobile's ContentObject (the SDK is not served here).
 */
public class ContentObject {
    public void setUrl(String url) {
    }
}
