/*
 * Each report() builds a small JSON of type, message and application name and enqueues one POST
 * with the API key header. Nothing is retried or returned to the caller. A bad URL or a JSON error
 * drops the report before any request is made.
 */
package com.melsalix.adIntegration.RemoteReporting;

import com.melsalix.adIntegration.Melsalix;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts an exception as JSON to the error reporter, in the background; a failed report is only
 * logged.
 */
public class HttpExceptionReporter implements ExceptionReporter {
    /**
     * Shared by every reporter, so they share connections and dispatcher threads.
     */
    private static final OkHttpClient client = new OkHttpClient();
    private final String url;
    private final String apiKey;

    public HttpExceptionReporter(String url, String apiKey) {
        this.url = url;
        this.apiKey = apiKey;
    }

    @Override
    public void report(Exception exception) {
        // parse returns null for a malformed or non-http URL, and the report is then silently
        // skipped.
        HttpUrl reporterUrl = HttpUrl.parse(url);
        if (reporterUrl == null) {
            return;
        }
        JSONObject body = new JSONObject();
        try {
            body.put("type", exception.getClass().getName());
            // String.valueOf turns a missing message into the text "null" rather than leaving the
            // key out.
            body.put("message", String.valueOf(exception.getMessage()));
            body.put("application", Melsalix.getApplicationName());
        } catch (JSONException e) {
            // A JSON failure ends the report quietly; nothing is sent.
            return;
        }
        Request request = new Request.Builder()
                .url(reporterUrl)
                .header("X-Api-Key", apiKey)
                .post(RequestBody.create(MediaType.get("application/json"), body.toString()))
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Melsalix.log("Exception report failed: " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Only closed to release the connection; the status is not read, so a rejected
                // report is not logged.
                response.close();
            }
        });
    }
}
