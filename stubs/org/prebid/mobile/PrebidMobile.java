package org.prebid.mobile;

import android.content.Context;

/**
 * Stand-in for Prebid Mobile's PrebidMobile settings (the SDK is not served here).
 */
public class PrebidMobile {
    private static Context applicationContext;
    private static Host prebidServerHost;
    private static int timeoutMillis;

    public static void setApplicationContext(Context context) {
        applicationContext = context;
    }

    public static void setPrebidServerHost(Host host) {
        prebidServerHost = host;
    }

    public static Host getPrebidServerHost() {
        return prebidServerHost;
    }

    public static void setTimeoutMillis(int timeout) {
        timeoutMillis = timeout;
    }
}
