/*
 * Runs the real news Retrofit setup against an OkHttp interceptor that records the outgoing
 * request and answers with a canned JSON body, so nothing goes to the network. The test checks
 * three things: a channel filter and a flag filter go out together as one JSON query parameter
 * with $in lists, the range goes out as a Range header, and the list in the body is parsed into
 * articles.
 */
package app.network.di;

import static org.junit.Assert.assertEquals;

import de.belvetix.spieletipps.domain.abstraction.IApiService;
import de.belvetix.spieletipps.framework.api.entity.ApiListResponse;
import de.belvetix.spieletipps.framework.api.entity.Channel;
import de.belvetix.spieletipps.framework.api.entity.Flags;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.junit.Test;


public class QueryConverterFactoryTest {

    @Test
    public void aChannelFilterGoesOutAsJsonAndTheListComesBack() {
        AtomicReference<Request> sent = new AtomicReference<>();
        // The interceptor never calls chain.proceed, so the request ends here and the stub
        // response is returned.
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
            sent.set(chain.request());
            return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                    .body(ResponseBody.create(MediaType.get("application/json"), "{\"v1.2\":[{\"id\":\"7\",\"title\":\"Retro news\"}]}"))
                    .build();
        }).build();
        NetworkModule module = new NetworkModule();
        IApiService api = module.provideApiService(module.provideNewsRetrofit(client));

        Map<String, Object> options = new HashMap<>();
        options.put("channels", new Channel(new String[]{"retro"}).toMap());
        options.put("flags", new Flags(new String[]{Flags.TOPNEWS}).toMap());
        ApiListResponse response = api.getTopNews("items=0-4", options).blockingFirst();

        assertEquals("/unidocs", sent.get().url().encodedPath());
        assertEquals("items=0-4", sent.get().header("Range"));
        String query = sent.get().url().queryParameter("query");
        // Decoding the parameter with Gson compares its structure rather than key order or
        // spacing.
        assertEquals(Map.of("channels", Map.of("$in", java.util.List.of("retro")), "flags", Map.of("$in", java.util.List.of("topnews"))),
                new com.google.gson.Gson().fromJson(query, Map.class));
        assertEquals("Retro news", response.getData().get(0).getTitle());
    }
}
