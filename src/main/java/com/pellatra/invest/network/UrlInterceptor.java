package com.pellatra.invest.network;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Points every request at the current base URL (hostInit) and adds the login token of the stored
 * user as the "Authorization" header, the same header HttpUtils sends.
 */
public class UrlInterceptor implements Interceptor {

    public Context context;
    public String hostInit;

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        HttpUrl base = hostInit == null ? null : HttpUrl.parse(hostInit);
        if (base != null) {
            builder.url(request.url().newBuilder()
                    .scheme(base.scheme())
                    .host(base.host())
                    .port(base.port())
                    .build());
        }
        if (context != null && request.header("Authorization") == null) {
            String token = SPUtils.getToken(context);
            if (!TextUtils.isEmpty(token)) {
                builder.header("Authorization", token);
            }
        }
        return chain.proceed(builder.build());
    }
}
