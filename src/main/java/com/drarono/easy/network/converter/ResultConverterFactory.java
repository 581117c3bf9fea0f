/*
 * Chooses how Retrofit turns a response body into a result: a declared String type gets the body
 * text as it is, and every other type goes to Gson's converter.
 */
package com.drarono.easy.network.converter;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Converter factory: String results get the raw body text, everything else goes through Gson.
 */
public class ResultConverterFactory extends Converter.Factory {

    private final GsonConverterFactory gsonFactory = GsonConverterFactory.create();

    public static ResultConverterFactory create() {
        return new ResultConverterFactory();
    }

    private ResultConverterFactory() {
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Identity check on the Type, so only a declared type of exactly String.class takes this
        // branch.
        if (type == String.class) {
            return new Converter<ResponseBody, String>() {
                @Override
                public String convert(ResponseBody value) throws IOException {
                    try {
                        // string() reads the whole body, and the finally closes it even when the
                        // read throws.
                        return value.string();
                    } finally {
                        value.close();
                    }
                }
            };
        }
        // The Gson converter uses the default Gson instance that GsonConverterFactory.create()
        // builds.
        return gsonFactory.responseBodyConverter(type, annotations, retrofit);
    }
}
