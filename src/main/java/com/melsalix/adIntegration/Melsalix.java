package com.melsalix.adIntegration;

import android.util.Log;

import com.google.android.gms.ads.admanager.AdManagerAdRequest;

/**
 * Entry point of the ad integration: the app's name, the defaults every ad request starts from,
 * and the integration's log.
 */
public class Melsalix {
    private static final String TAG = "Melsalix";
    private static final Melsalix instance = new Melsalix();
    private static String applicationName = "";

    /**
     * Targeting, keywords and content URL set here go into every request unless the request sets
     * its own.
     */
    public final AdManagerAdRequest.Builder adManagerAdRequestBuilder = new AdManagerAdRequest.Builder();

    public static Melsalix getInstance() {
        return instance;
    }

    public static void setApplicationName(String name) {
        applicationName = name;
    }

    public static String getApplicationName() {
        return applicationName;
    }

    public static void log(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void logError(Exception exception) {
        Log.e(TAG, String.valueOf(exception.getMessage()), exception);
    }
}
