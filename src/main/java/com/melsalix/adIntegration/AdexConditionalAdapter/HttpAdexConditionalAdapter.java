/*
 * Runs on a background thread: it reads the content URL from an ad request, looks up the device
 * advertising ID, and passes both to the Adex connector. Three checks must all pass before
 * anything is sent: the URL is non-empty, stored IAB consent allows Adex, and limit-ad-tracking is
 * off. getAdInfo returns null on any failure, and a null result blocks the send. Failures other
 * than IO errors or missing Play Services are also reported to the remote error reporter.
 */
package com.melsalix.adIntegration.AdexConditionalAdapter;

import android.content.Context;
import android.os.AsyncTask;

import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.melsalix.adIntegration.AdexConnector.HttpAdexConnector;
import com.melsalix.adIntegration.Configuration;
import com.melsalix.adIntegration.ConsentReader.IabConsentReader;
import com.melsalix.adIntegration.RemoteReporting.ExceptionReporter;
import com.melsalix.adIntegration.RemoteReporting.HttpExceptionReporter;
import com.melsalix.adIntegration.Melsalix;

import java.io.IOException;

public class HttpAdexConditionalAdapter {

    private final HttpAdexConnector httpAdexConnector;
    private final IabConsentReader consentReader;
    private final Context context;
    private final ExceptionReporter reporter = new HttpExceptionReporter(Configuration.getErrorReporterUrl(), Configuration.getErrorReporterApiKey());

    public HttpAdexConditionalAdapter(Context context) {
        this.consentReader = new IabConsentReader(context);
        this.httpAdexConnector = new HttpAdexConnector(Configuration.getAdexUrl());
        this.context = context;
    }

    /**
     * Returns null whenever the lookup throws. IO errors and missing Play Services are only
     * logged, while any other exception is logged and reported remotely.
     */
    private AdvertisingIdClient.Info getAdInfo() {
        try {
            return AdvertisingIdClient.getAdvertisingIdInfo(context.getApplicationContext());
        } catch (IOException | GooglePlayServicesNotAvailableException exception) {
            Melsalix.log(exception.getMessage());
        } catch (Exception e) {
            Melsalix.log(e.getMessage());
            reporter.report(e);
        }

        return null;
    }

    public void sendContentUrl(AdManagerAdRequest request) {
        // The advertising ID lookup blocks and must not run on the main thread, so the whole check
        // runs on AsyncTask's shared executor instead of the caller's thread.
        AsyncTask.execute(() -> {
            String contentUrl = request.getContentUrl();
            AdvertisingIdClient.Info info = getAdInfo();
            boolean contentURLAvailable = contentUrl != null && !contentUrl.isEmpty();
            // A null info counts as tracking not allowed, so info.getId() is only reached when the
            // lookup succeeded.
            boolean limitAdTrackingAllowed = info != null && !info.isLimitAdTrackingEnabled();
            // Because of short-circuit order, consent is only read from preferences when a content
            // URL is present.
            if (contentURLAvailable && consentReader.isAdexAllowed() && limitAdTrackingAllowed)
                httpAdexConnector.sendContentUrl(contentUrl, info.getId());
        });
    }
}
