/*
 * Calls go in the order constructor, configBaseUrl, configInterceptor, build, then create, which
 * may be called as often as needed. The configuration calls only store values, build reads them
 * all, and create throws until build has run.
 */
package com.pellatra.frame_replaceable.remote;

import android.app.Application;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit client of the framework APIs: configBaseUrl and configInterceptor set it
 * up, build makes it (OkHttp with the interceptors in order, Gson, RxJava 2 call adapter), and
 * create makes an API from it.
 */
public class RemoteFactory {

    private static final int TIMEOUT_SECONDS = 30;

    private final Application mApplication;
    private String mBaseUrl;
    /**
     * The order in this list is the order in which the interceptors are added to OkHttp, and so
     * the order in which they run on each request.
     */
    private final List<Interceptor> mInterceptors = new ArrayList<>();
    private Retrofit mRetrofit;

    public RemoteFactory(Application application) {
        mApplication = application;
    }

    public RemoteFactory configBaseUrl(String baseUrl) {
        mBaseUrl = baseUrl;
        return this;
    }

    /**
     * Null entries are skipped.
     */
    public RemoteFactory configInterceptor(Interceptor... interceptors) {
        // Clearing first means a second call replaces the earlier interceptors instead of adding
        // to them.
        mInterceptors.clear();
        if (interceptors != null) {
            for (Interceptor interceptor : Arrays.asList(interceptors)) {
                if (interceptor != null) {
                    mInterceptors.add(interceptor);
                }
            }
        }
        return this;
    }

    public RemoteFactory build() {
        // Connect, read and write each time out after 30 seconds.
        OkHttpClient.Builder client = new OkHttpClient.Builder()
                .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS);
        for (Interceptor interceptor : mInterceptors) {
            client.addInterceptor(interceptor);
        }
        // mBaseUrl is read here, so configBaseUrl must come before build.
        mRetrofit = new Retrofit.Builder()
                .baseUrl(mBaseUrl)
                .client(client.build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        // Each build replaces mRetrofit; APIs created earlier keep the old client.
        return this;
    }

    /**
     * Needs build first.
     */
    public <T> T create(Class<T> service) {
        if (mRetrofit == null) {
            throw new IllegalStateException("RemoteFactory.build() has not been called");
        }
        return mRetrofit.create(service);
    }
}
