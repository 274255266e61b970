/*
 * Holds one process-wide FrameR, reached through get(), that keeps the Application passed to
 * init() and hands it to every RemoteFactory it builds. init() must run before either factory
 * method. getRemoteFactory builds the factory once and then ignores its url and interceptors,
 * while resetRemoteFactory always builds and stores a new one.
 */
package com.pellatra.frame_replaceable;

import android.app.Application;

import com.pellatra.frame_replaceable.remote.RemoteFactory;

import okhttp3.Interceptor;

public class FrameR {
    private RemoteFactory mRemoteFactory;

    private Application mApplication;

    private FrameR() {

    }

    private static final class FrameRHolder {
        /**
         * INSTANCE is created when FrameRHolder is first loaded, which happens on the first get()
         * call.
         */
        private static final FrameR INSTANCE = new FrameR();
    }

    public static final FrameR get() {
        return FrameRHolder.INSTANCE;
    }

    public void init(Application application) {
        mApplication = application;
    }

    /**
     * 首次调用时创建并缓存，之后直接返回已有实例
     *
     * @param url 基础URL
     * @param interceptors 产生拦截器
     */
    public RemoteFactory getRemoteFactory(String url, Interceptor... interceptors) {
        if (mRemoteFactory == null) {
            mRemoteFactory = new RemoteFactory(mApplication);
            mRemoteFactory.configBaseUrl(url).configInterceptor(interceptors).build();
        }
        return mRemoteFactory;
    }

    public RemoteFactory resetRemoteFactory(String url, Interceptor... interceptors) {
        mRemoteFactory = new RemoteFactory(mApplication);
        mRemoteFactory.configBaseUrl(url).configInterceptor(interceptors).build();
        return mRemoteFactory;
    }
}
