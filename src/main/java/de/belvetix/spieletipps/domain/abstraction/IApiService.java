/*
 * Retrofit endpoints that return RxJava Observables. The paths start with a slash, so Retrofit
 * resolves them from the host root. getTopNews and getFilteredNews call the same path with the
 * same parameters. Every query map goes into one "query" parameter and carries FilterParam.
 */
package de.belvetix.spieletipps.domain.abstraction;

import de.belvetix.spieletipps.framework.api.entity.ApiListResponse;
import de.belvetix.spieletipps.framework.api.entity.Article;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface IApiService {

    @GET("/unidocs")
    Observable<ApiListResponse> getTopNews(
            @Header("Range") String range,
            @FilterParam @Query("query") Map<String, Object> query
    );

    @GET("/unidocs")
    Observable<ApiListResponse> getFilteredNews(
            @Header("Range") String range,
            @FilterParam @Query("query") Map<String, Object> query
    );

    @GET("/search/{param}")
    Observable<ApiListResponse> search(
            @Path("param") String id,
            @FilterParam @Query("query") Map<String, Object> query
    );

    @GET("/content/{id}")
    Observable<Article> getArticle(
            @Path("id") String id
    );

}
