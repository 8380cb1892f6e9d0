package de.belvetix.spieletipps.domain.abstraction;

import de.belvetix.spieletipps.framework.api.entity.ApiListResponse;
import de.belvetix.spieletipps.framework.api.entity.Article;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface IApiService {

    @GET("/unidocs")
    e.a.e_2<ApiListResponse> getTopNews(
            @Header("Range") String range,
            @FilterParam @Query("query") Map<String, Map<String, String[]>> query
    );

    /**
     * Same path and arguments as getTopNews. Only the values callers pass make the two requests
     * differ.
     */
    @GET("/unidocs")
    e.a.e_2<ApiListResponse> getFilteredNews(
            @Header("Range") String range,
            @FilterParam @Query("query") Map<String, Map<String, String[]>> query
    );

    /**
     * The search term is put into the path segment named param.
     */
    @GET("/search/{param}")
    e.a.e_2<ApiListResponse> search(
            @Path("param") String id,
            @FilterParam @Query("query") Map<String, Map<String, String[]>> query
    );

    @GET("/content/{id}")
    e.a.e_2<Article> getArticle(
            @Path("id") String id
    );

}
