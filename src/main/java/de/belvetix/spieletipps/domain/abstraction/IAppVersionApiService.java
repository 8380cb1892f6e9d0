/*
 * Retrofit call that sends platform, environment and app name as headers. It gets back a list of
 * minimum-version entries from the path "init", which is relative to the base URL.
 */
package de.belvetix.spieletipps.domain.abstraction;

import de.belvetix.spieletipps.framework.api.entity.MinAppVersion;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Header;

public interface IAppVersionApiService {

    @GET("init")
    Observable<List<MinAppVersion>> getAppVersionData(
            @Header("Application-Platform") String platform,
            @Header("Environment") String environment,
            @Header("App-Name") String appName
    );
}
