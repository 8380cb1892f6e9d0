/*
 * Builds the networking stack: one OkHttp client with a disk cache and CacheInterceptor, three
 * Retrofit instances that differ only in base URL, and service interfaces created from whichever
 * Retrofit is passed in. Each provide method builds a new object on every call, and the generated
 * Provider classes call these methods.
 */
package app.network.di;

import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import de.belvetix.spieletipps.domain.abstraction.IApiService;
import de.belvetix.spieletipps.domain.abstraction.IAppVersionApiService;
import de.belvetix.spieletipps.domain.abstraction.IGamesApiService;
import de.belvetix.spieletipps.presentation.App;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import java.io.File;
import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The three back-ends are Java system properties, defaulting to the hosts of the app:
 * spieletipps.newsUrl (news), spieletipps.versionUrl (version check) and spieletipps.gamesUrl
 * (games search).
 */
public class NetworkModule {

    public NetworkModule() {
    }

    public OkHttpClient provideOkHttpClient() {
        final HttpLoggingInterceptor logging = new HttpLoggingInterceptor();


        // Level NONE makes the logging interceptor pass traffic through without logging anything.
        logging.setLevel(HttpLoggingInterceptor.Level.NONE);

        CacheInterceptor cacheInterceptor = new CacheInterceptor();

        File httpCacheDirectory = new File(App.getInstance(null).getCacheDir(), "responses");
        // 10 * 1024 * 1024 = 10,485,760 bytes of response cache in the app cache directory's
        // "responses" folder.
        int cacheSize = 10 * 1024 * 1024;
        Cache cache = new Cache(httpCacheDirectory, cacheSize);

        // The same CacheInterceptor runs in both roles: as a network interceptor it rewrites
        // headers before OkHttp's cache stores a response, and as an application interceptor it
        // also sees answers served from the cache.
        return new OkHttpClient.Builder()
                .addInterceptor(logging)
                .addNetworkInterceptor(cacheInterceptor)
                .addInterceptor(cacheInterceptor)
                .connectTimeout(40000, TimeUnit.MILLISECONDS)
                .readTimeout(30000, TimeUnit.MILLISECONDS)
                .cache(cache)
                .build();
    }

    public Retrofit provideGamesRetrofit(OkHttpClient okHttpClient) {
        return new Retrofit
                .Builder()
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(new QueryConverterFactory())
                .addConverterFactory(GsonConverterFactory.create())
                .client(okHttpClient)
                .baseUrl(System.getProperty("spieletipps.gamesUrl", "https://www.games-portal.example/_r/appws/"))
                .build();
    }

    public Retrofit provideNewsRetrofit(OkHttpClient okHttpClient) {
        return new Retrofit
                .Builder()
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(new QueryConverterFactory())
                .addConverterFactory(GsonConverterFactory.create())
                .client(okHttpClient)
                .baseUrl(System.getProperty("spieletipps.newsUrl", "https://appcl.games-portal.example"))
                .build();
    }

    public Retrofit provideVersionRetrofit(OkHttpClient okHttpClient) {
        return new Retrofit
                .Builder()
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(new QueryConverterFactory())
                .addConverterFactory(GsonConverterFactory.create())
                .client(okHttpClient)
                .baseUrl(System.getProperty("spieletipps.versionUrl", "https://games-service.example/api/v1/"))
                .build();
    }

    public IApiService provideApiService(Retrofit retrofit) {
        // retrofit.create returns a dynamic proxy whose calls go to the given Retrofit's base URL.
        return retrofit.create(IApiService.class);
    }

    public IGamesApiService provideGamesApiService(Retrofit retrofit) {
        return retrofit.create(IGamesApiService.class);
    }

    public IAppVersionApiService provideAppVersionApiService(Retrofit retrofit) {
        return retrofit.create(IAppVersionApiService.class);
    }
}
