package org.prebid.mobile;

import android.content.Context;

/**
 * Stand-in for Prebid Mobile's PrebidMobile settings (the SDK is not served here).
 */
public class PrebidMobile {
    private static Host prebidServerHost;

    public static void setApplicationContext(Context context) {
    }

    public static void setPrebidServerHost(Host host) {
        prebidServerHost = host;
    }

    public static Host getPrebidServerHost() {
        return prebidServerHost;
    }

    /**
     * The auction answers at once here, so there is no timeout to keep.
     */
    public static void setTimeoutMillis(int timeout) {
    }
}
