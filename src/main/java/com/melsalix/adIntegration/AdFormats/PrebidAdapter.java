package com.melsalix.adIntegration.AdFormats;

import android.app.Activity;
import android.content.Context;

import com.melsalix.adIntegration.Configuration;
import com.melsalix.adIntegration.exceptions.ContextException;
import com.melsalix.adIntegration.exceptions.MelsalixException;

import j.b.a.c_2;
import j.b.a.m;
import j.b.a.s;
import j.b.a.v;

import java.util.Map;

/**
 * Base for the Prebid-backed formats. Subclasses read the listener field, which they set
 * themselves.
 */
abstract class PrebidAdapter {
    protected Context context;
    protected AdRequestBuildListener listener;

    /**
     * The context is checked before any Prebid setup. A null or non-Activity context throws
     * ContextException and nothing else runs.
     */
    public PrebidAdapter(Context context) throws MelsalixException {
        this.context = context;
        validateContext();
        setPrebidServerHost();
        setPrebidApplicationContext();
    }

    private void setPrebidApplicationContext() {
        v.j(context);
    }

    // Points Prebid at the configured custom server and applies the configured timeout
    private void setPrebidServerHost() {
        m environment = m.CUSTOM;
        environment.b(Configuration.getPrebidUrl());
        v.l(environment);
        v.m(Configuration.getPrebidTimeout());
    }

    protected void callPrebid(c_2 bannerAdUnit, s prebidCallback) {
        bannerAdUnit.c(prebidCallback);
    }

    /**
     * Returns null when there are no key-values or when they hold no cache id entry.
     */
    String getPrebidAdCacheIdFromTargeting(Map<String, String> keyValues) {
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
