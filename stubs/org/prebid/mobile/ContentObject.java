package org.prebid.mobile;

/**
 * Stand-in for Prebid Mobile's ContentObject (the SDK is not served here).
 */
public class ContentObject {
    private String url;

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
