/*
 * Adds fixed headers and query parameters to outgoing OkHttp requests. The Builder owns both
 * ordered maps and build() hands them to a new interceptor. intercept then copies each request,
 * applies the headers and query parameters, and passes the copy down the chain.
 */
package com.pellatra.invest.network;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the common header and query parameters collected by its Builder to every request.
 */
public class BasicParamsInterceptor implements Interceptor {

    /**
     * These are the Builder's own map instances, not copies, so the interceptor sees whatever the
     * Builder holds.
     */
    private final Map<String, String> headerParams;
    private final Map<String, String> queryParams;

    private BasicParamsInterceptor(Builder builder) {
        this.headerParams = builder.headerParams;
        this.queryParams = builder.queryParams;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        for (Map.Entry<String, String> e : headerParams.entrySet()) {
            // header() replaces any value of the same name, so these values override ones the
            // caller set.
            builder.header(e.getKey(), e.getValue());
        }
        // With no query parameters the URL is left untouched rather than rebuilt.
        if (!queryParams.isEmpty()) {
            HttpUrl.Builder url = request.url().newBuilder();
            for (Map.Entry<String, String> e : queryParams.entrySet()) {
                // addQueryParameter appends, so a name already in the URL ends up with two values
                // instead of being replaced.
                url.addQueryParameter(e.getKey(), e.getValue());
            }
            builder.url(url.build());
        }
        return chain.proceed(builder.build());
    }

    public static class Builder {

        private final Map<String, String> headerParams = new LinkedHashMap<>();
        private final Map<String, String> queryParams = new LinkedHashMap<>();

        public BasicParamsInterceptor build() {
            return new BasicParamsInterceptor(this);
        }
    }
}
