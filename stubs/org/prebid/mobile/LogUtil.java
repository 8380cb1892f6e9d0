package org.prebid.mobile;

import android.util.Log;

/**
 * Stand-in for Prebid Mobile's LogUtil (the SDK is not served here).
 */
public class LogUtil {
    public static void w(String message) {
        Log.w("PrebidMobile", message);
    }
}
