package com.pellatra.frame_bus.api;

import android.app.Application;
import android.text.TextUtils;

import com.pellatra.frame_bus.FrameB;
import com.pellatra.invest.network.SPUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends the saved login token (user preference "token", written at login) as the Authorization
 * header of every request; without a token the request goes out unchanged.
 */
public class TokenInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Application application = FrameB.get().getApplication();
        String token = application == null ? null : SPUtils.getToken(application);
        if (TextUtils.isEmpty(token)) {
            return chain.proceed(request);
        }
        return chain.proceed(request.newBuilder().header("Authorization", token).build());
    }
}
