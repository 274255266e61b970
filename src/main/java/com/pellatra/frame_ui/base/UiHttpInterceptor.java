package com.pellatra.frame_ui.base;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Logs each request and response (headers and bodies) to logcat under the given tag, or passes
 * them through untouched when logging is off.
 */
public class UiHttpInterceptor implements Interceptor {

    private final HttpLoggingInterceptor mLogging;

    public UiHttpInterceptor(final String tag, boolean showLog) {
        mLogging = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                Log.d(tag, message);
            }
        });
        mLogging.setLevel(showLog ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return mLogging.intercept(chain);
    }
}
