package org.prebid.mobile;

/**
 * Stand-in for Prebid Mobile's Host (the SDK is not served here).
 */
public enum Host {
    CUSTOM;

    private String hostUrl = "";

    public void setHostUrl(String url) {
        hostUrl = url;
    }

    public String getHostUrl() {
        return hostUrl;
    }
}
