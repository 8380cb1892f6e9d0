/*
 * A banner as the app sees it: its ad server view and unit id.
 */
package com.melsalix.adIntegration.AdFormats;

import com.google.android.gms.ads.admanager.AdManagerAdView;

public interface MelsalixBannerAdView {
    AdManagerAdView getAdView();

    String getAdUnitId();
}
