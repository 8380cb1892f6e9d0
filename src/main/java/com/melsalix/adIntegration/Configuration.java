package com.melsalix.adIntegration;

/**
 * Where the ad integration's servers are. Each is a Java system property, so that a run points them
 * at the server it has: melsalix.configUrl (the remote ad configuration), melsalix.prebidUrl and
 * melsalix.prebidTimeout, melsalix.adexUrl, melsalix.errorReporterUrl and
 * melsalix.errorReporterApiKey.
 */
public class Configuration {

    public static String getConfigUrl() {
        return System.getProperty("melsalix.configUrl", "http://localhost/melsalix/config");
    }

    public static String getPrebidUrl() {
        return System.getProperty("melsalix.prebidUrl", "http://localhost/melsalix/prebid");
    }

    public static int getPrebidTimeout() {
        return Integer.parseInt(System.getProperty("melsalix.prebidTimeout", "2000"));
    }

    public static String getAdexUrl() {
        return System.getProperty("melsalix.adexUrl", "http://localhost/melsalix/adex");
    }

    public static String getErrorReporterUrl() {
        return System.getProperty("melsalix.errorReporterUrl", "http://localhost/melsalix/errors");
    }

    public static String getErrorReporterApiKey() {
        return System.getProperty("melsalix.errorReporterApiKey", "");
    }
}
