/*
 * Rewrites caching on requests and responses so that cached data is reused when the device is
 * offline. NetworkModule registers it as both an application and a network interceptor, so it runs
 * once on every call and again before a response reaches the HTTP cache.
 */
package app.network.di;

import de.belvetix.spieletipps.presentation.App;
import de.belvetix.spieletipps.presentation.common.utils.AppUtils;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class CacheInterceptor implements Interceptor {
    @Override
    public okhttp3.Response intercept(Chain chain) throws IOException {
        CacheControl cacheControl = new CacheControl.Builder()
                .maxAge(0, TimeUnit.SECONDS)
                .maxStale(365, TimeUnit.DAYS)
                .build();

        Request request = chain.request();
        // Offline requests accept any cached answer up to 365 days stale; max-age 0 means
        // freshness alone never satisfies them.
        if (!AppUtils.isOnline(App.getInstance(null).getApplicationContext())) {
            request = request.newBuilder()
                    .cacheControl(cacheControl)
                    .build();
        }

        Response originalResponse = chain.proceed(request);
        // Online status is checked again, because it can change while the request runs.
        if (AppUtils.isOnline(App.getInstance(null).getApplicationContext()) && originalResponse.isSuccessful()) {
            return originalResponse.newBuilder()
                    .removeHeader("Pragma")
                    .removeHeader("Cache-Control")
                    .header("Cache-Control", "public, max-age=" + 0)
                    .build();
        } else {
            // Failed or offline responses are marked only-if-cached and usable up to 28 days
            // stale: 60*60*24*28 = 2,419,200 seconds.
            return originalResponse.newBuilder()
                    .header("Cache-Control", "public, only-if-cached, max-stale=" + 60 * 60 * 24 * 28)
                    .build();
        }
    }
}
