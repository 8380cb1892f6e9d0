/*
 * Sends one GET request per content URL to the configured Adex base URL. The content URL travels
 * as a JSON object in the "kv" query parameter, next to the advertising ID and its ID type.
 * sendContentUrl wraps OkHttp's asynchronous call in a Promise. A transport failure rejects the
 * Promise, but any HTTP response resolves it, and a non-2xx status is only reported to the remote
 * error reporter.
 */
package com.melsalix.adIntegration.AdexConnector;

import com.melsalix.adIntegration.Configuration;
import com.melsalix.adIntegration.RemoteReporting.ExceptionReporter;
import com.melsalix.adIntegration.RemoteReporting.HttpExceptionReporter;
import com.melsalix.androidpromise.Promise;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpAdexConnector implements AdexConnector {

    private final ExceptionReporter reporter = new HttpExceptionReporter(Configuration.getErrorReporterUrl(), Configuration.getErrorReporterApiKey());
    private final OkHttpClient client = new OkHttpClient();
    private final String adexBaseUrl;

    public HttpAdexConnector(String adexBaseUrl) {
        this.adexBaseUrl = adexBaseUrl;
    }

    /**
     * Throws JSONException from building the kv payload. That exception is raised inside the
     * Promise's executor lambda in sendContentUrl.
     */
    private Request buildRequest(String contentUrl, String advertisingId) throws JSONException {
        return new Request.Builder().url(createAdexUrl(contentUrl, advertisingId)).build();
    }

    /**
     * HttpUrl.get throws IllegalArgumentException when the base URL is not a valid http or https
     * URL. The query values are percent-encoded by the builder.
     */
    private HttpUrl createAdexUrl(String contentUrl, String advertisingId) throws JSONException {
        HttpUrl.Builder adexUrlBuilder = HttpUrl.get(adexBaseUrl).newBuilder();
        JSONObject jsonObject = new JSONObject();
        // The content URL is wrapped as {"stroeer_contenturl": contentUrl} and serialized to a
        // string for the kv parameter.
        jsonObject.put("stroeer_contenturl", contentUrl);

        adexUrlBuilder.addQueryParameter("kv", jsonObject.toString());
        adexUrlBuilder.addQueryParameter("ifa", advertisingId);
        adexUrlBuilder.addQueryParameter("ifa_type", "aaid");

        return adexUrlBuilder.build();
    }

    private Callback createResponseCallback(Promise<Void> promise) {
        return new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Only transport-level failures, such as no connection or a timeout, reject the
                // Promise.
                promise.reject(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // isSuccessful is true for status codes 200–299. Any other status is reported here
                // but still resolves below, so callers cannot tell it apart from a success.
                if (!response.isSuccessful()) {
                    reporter.report(new Exception("Adex request was not successful: " + response.code() + " - " + response.message()));
                }

                promise.resolve(null);
            }
        };
    }

    @Override
    public Promise<Void> sendContentUrl(String contentUrl, String advertisingId) {
        return new Promise<Void>((promise) -> {
            Request request = buildRequest(contentUrl, advertisingId);
            // enqueue returns immediately, and the callback runs later on an OkHttp worker thread,
            // not the caller's thread.
            client.newCall(request).enqueue(createResponseCallback(promise));
        });
    }
}
