package com.melsalix.adIntegration.AdexConnector;

import com.melsalix.adIntegration.Configuration;
import com.melsalix.adIntegration.RemoteReporting.ExceptionReporter;
import com.melsalix.adIntegration.RemoteReporting.HttpExceptionReporter;
import com.melsalix.androidpromise.Promise;

import h.b0;
import h.d0;
import h.e_2;
import h.f_2;
import h.v;
import h.z;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends one Adex request per content URL and settles the returned promise from the request
 * callback.
 */
public class HttpAdexConnector implements AdexConnector {

    private final ExceptionReporter reporter = new HttpExceptionReporter(Configuration.getErrorReporterUrl(), Configuration.getErrorReporterApiKey());
    private final z client = new z();
    private final String adexBaseUrl;

    public HttpAdexConnector(String adexBaseUrl) {
        this.adexBaseUrl = adexBaseUrl;
    }

    private b0 buildRequest(String contentUrl, String advertisingId) throws JSONException {
        return new b0.a_2().k(createAdexUrl(contentUrl, advertisingId)).b();
    }

    /**
     * The content URL goes JSON-encoded under "kv", e.g. {"stroeer_contenturl":"<url>"}; the ID is
     * sent with "ifa_type" fixed to "aaid".
     */
    private v createAdexUrl(String contentUrl, String advertisingId) throws JSONException {
        v.a_2 adexUrlBuilder = v.m(adexBaseUrl).k();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("stroeer_contenturl", contentUrl);

        adexUrlBuilder.b("kv", jsonObject.toString());
        adexUrlBuilder.b("ifa", advertisingId);
        adexUrlBuilder.b("ifa_type", "aaid");

        return adexUrlBuilder.c();
    }

    /**
     * Resolves on every response, including unsuccessful ones, which are only reported. Rejects
     * only when onFailure delivers an IOException.
     */
    private f_2 createResponseCallback(Promise<Void> promise) {
        return new f_2() {
            @Override
            public void onFailure(e_2 call, IOException e) {
                promise.reject(e);
            }

            @Override
            public void onResponse(e_2 call, d0 response) {
                if (!response.v0()) {
                    reporter.report(new Exception("Adex request was not successful: " + response.c0() + " - " + response.n()));
                }

                promise.resolve(null);
            }
        };
    }

    @Override
    public Promise<Void> sendContentUrl(String contentUrl, String advertisingId) {
        // The request is built inside the promise body, so a JSONException from createAdexUrl is
        // raised there and not by this method.
        return new Promise<Void>((promise) -> {
            b0 request = buildRequest(contentUrl, advertisingId);
            client.a(request).r(createResponseCallback(promise));
        });
    }
}
