/*
 * Retrofit search call that passes the text as the q query parameter.
 */
package de.belvetix.spieletipps.domain.abstraction;

import de.belvetix.spieletipps.framework.api.entity.GamesListResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface IGamesApiService {

    @GET("search")
    Observable<GamesListResponse> search(@Query("q") String query);
}
