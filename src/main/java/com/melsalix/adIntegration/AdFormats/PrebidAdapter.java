/*
 * Base class for ad formats; it sets up Prebid Mobile when constructed and holds the Activity
 * context and the app listener that subclasses share. The constructor validates the context first,
 * so a bad context throws before any Prebid setting is touched. It then points Prebid at the
 * configured server and hands it the context. These Prebid settings are static and process-wide,
 * and each new instance sets them again.
 */
package com.melsalix.adIntegration.AdFormats;

import android.app.Activity;
import android.content.Context;

import com.melsalix.adIntegration.Configuration;
import com.melsalix.adIntegration.exceptions.ContextException;
import com.melsalix.adIntegration.exceptions.MelsalixException;

import org.prebid.mobile.AdUnit;
import org.prebid.mobile.Host;
import org.prebid.mobile.OnCompleteListener2;
import org.prebid.mobile.PrebidMobile;

import java.util.Map;

abstract class PrebidAdapter<V, L extends AdRequestBuildListener> {
    protected Context context;
    protected L listener;

    public PrebidAdapter(Context context) throws MelsalixException {
        this.context = context;
        validateContext();
        setPrebidServerHost();
        setPrebidApplicationContext();
    }

    private void setPrebidApplicationContext() {
        PrebidMobile.setApplicationContext(context);
    }

    // Points Prebid at the configured custom server and applies the configured timeout
    private void setPrebidServerHost() {
        // Host.CUSTOM is a shared constant, so setting its URL affects every Prebid user in the
        // process.
        Host environment = Host.CUSTOM;
        environment.setHostUrl(Configuration.getPrebidUrl());
        PrebidMobile.setPrebidServerHost(environment);
        PrebidMobile.setTimeoutMillis(Configuration.getPrebidTimeout());
    }

    protected void callPrebid(AdUnit bannerAdUnit, OnCompleteListener2 prebidCallback) {
        bannerAdUnit.fetchDemand(prebidCallback);
    }

    String getPrebidAdCacheIdFromTargeting(Map<String, String> keyValues) {
        // Returns null when Prebid gave no key-values or the cache ID key is missing.
        if (keyValues == null) {
            return null;
        }
        return keyValues.get(PrebidBidKeys.cache_id.key);
    }

    /**
     * Protected so subclasses can repeat the check. MelsalixBannerAd runs it again before every
     * view it creates.
     */
    protected void validateContext() throws ContextException {
        if (context == null) {
            throw new ContextException("Context is not provided");
        }
        if (!(context instanceof Activity)) {
            throw new ContextException("Context is not instance of Activity");
        }
    }
}
