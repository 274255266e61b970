package com.pellatra.invest.network;

import java.io.IOException;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * When the network cannot be reached, answers with the response kept in the OkHttp cache instead,
 * if there is one; otherwise the network error goes on to the caller.
 */
public class CacheInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        try {
            return chain.proceed(request);
        } catch (IOException e) {
            Response cached = chain.proceed(request.newBuilder()
                    .cacheControl(CacheControl.FORCE_CACHE)
                    .build());
            // FORCE_CACHE answers 504 when nothing is cached.
            if (cached.code() == 504) {
                cached.close();
                throw e;
            }
            return cached;
        }
    }
}
