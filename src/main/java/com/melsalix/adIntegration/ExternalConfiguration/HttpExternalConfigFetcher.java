/*
 * A single OkHttp request is made per fetch() call, with the app name read at the moment the
 * promise starts. The response is read on OkHttp's background thread, and only the outcome is
 * handed to the main looper, so resolve and reject never run on the network thread.
 */
package com.melsalix.adIntegration.ExternalConfiguration;

import android.os.Handler;
import android.os.Looper;

import com.melsalix.adIntegration.Configuration;
import com.melsalix.adIntegration.Melsalix;
import com.melsalix.androidpromise.Promise;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Fetches the app's ad configuration from Configuration.getConfigUrl(), naming the app in the query
 * parameter "app". The promise settles on the main thread.
 */
public class HttpExternalConfigFetcher {
    /**
     * One client for all instances, so they share its connection pool and threads.
     */
    private static final OkHttpClient client = new OkHttpClient();

    public Promise<String> fetch() {
        // Bound to the main looper, not the caller's thread, so calling fetch() from a background
        // thread still settles on the main thread.
        Handler mainThread = new Handler(Looper.getMainLooper());
        return new Promise<>(promise -> {
            // HttpUrl.get throws IllegalArgumentException when the configured URL is not a valid
            // http or https URL.
            HttpUrl url = HttpUrl.get(Configuration.getConfigUrl()).newBuilder()
                    .addQueryParameter("app", Melsalix.getApplicationName())
                    .build();
            client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // Network errors such as no connection arrive here and reject with the
                    // IOException itself.
                    mainThread.post(() -> promise.reject(e));
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The body is read before closing, because a closed body can no longer be
                    // read.
                    String body = response.body() != null ? response.body().string() : null;
                    // The success flag and body are captured first, so the posted lambda needs
                    // nothing from the closed body.
                    boolean successful = response.isSuccessful();
                    response.close();
                    mainThread.post(() -> {
                        if (successful) {
                            promise.resolve(body);
                        } else {
                            // A non-2xx reply rejects with its status, e.g. 404 gives
                            // "Configuration request failed: 404"; its body is dropped.
                            promise.reject(new IOException("Configuration request failed: " + response.code()));
                        }
                    });
                }
            });
        });
    }
}
