/*
 * Lets the app supply the AdManagerAdRequest builder used for an ad request.
 */
package com.melsalix.adIntegration.AdFormats;

import com.google.android.gms.ads.admanager.AdManagerAdRequest;

public interface AdRequestBuildListener {
    AdManagerAdRequest.Builder onAdRequestBuild();
}
