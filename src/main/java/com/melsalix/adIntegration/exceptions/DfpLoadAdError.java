package com.melsalix.adIntegration.exceptions;

import com.google.android.gms.ads.LoadAdError;

/**
 * Carries the ad server's load error to the app.
 */
public class DfpLoadAdError extends MelsalixException {
    public DfpLoadAdError(LoadAdError loadAdError) {
        super("DFP failed to load the ad: " + loadAdError);
    }
}
