package com.melsalix.adIntegration;

import android.view.View;

import com.sourcepoint.gdpr_cmplibrary.ConsentLibException;
import com.sourcepoint.gdpr_cmplibrary.GDPRUserConsent;

/**
 * Events of MelsalixConsent: the consent UI to show and to take down, the user's consent, or an
 * error of the consent library.
 */
public interface MelsalixConsentListener {
    void OnConsentReady(GDPRUserConsent consent);

    void OnConsentUIReady(View view);

    void OnConsentUIFinished(View view);

    void OnError(ConsentLibException error);
}
