/*
 * Turns Retrofit string parameters annotated with @FilterParam into JSON text through Gson, using
 * the parameter's declared type. For every other parameter it declines, and Retrofit falls back to
 * the next converter or its default conversion.
 */
package app.network.di;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import com.google.gson.Gson;

import de.belvetix.spieletipps.domain.abstraction.FilterParam;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class QueryConverterFactory extends Converter.Factory {

    private boolean hasQueryParam(Annotation[] annotations) {
        for (Annotation anno : annotations) {
            if (anno instanceof FilterParam) {
                return true;
            }
        }
        return false;
    }

    @Override
    public Converter<?, String> stringConverter(final Type type, Annotation[] annotations, Retrofit retrofit) {

        if (!hasQueryParam(annotations)) {
            // The base Converter.Factory returns null here, which tells Retrofit this factory does
            // not handle the parameter.
            return super.stringConverter(type, annotations, retrofit);

        } else {
            return new Converter<Object, String>() {
                @Override
                public String convert(Object value) {
                    // A new Gson is created for each value, and the declared type rather than the
                    // runtime class drives serialization.
                    return new Gson().toJson(value, type);
                }
            };
        }
    }
}
