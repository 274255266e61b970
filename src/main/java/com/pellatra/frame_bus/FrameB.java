/*
 * Holds the process-wide setup of the bus layer in a lazily created singleton. init must run
 * first. It stores the Application, initialises FrameR, resolves the API and media hosts from the
 * "server_config" preferences, and builds the RemoteFactory with a TokenInterceptor plus the
 * caller's UI interceptor. api() and sp() build their helpers on first use from that state and
 * cache them. api() must not be called before init, because the ApiCreator it caches keeps
 * whatever factory was set at that first call.
 */
package com.pellatra.frame_bus;

import android.app.Application;

import com.pellatra.frame_bus.api.ApiConfig;
import com.pellatra.frame_bus.api.ApiCreator;
import com.pellatra.frame_bus.api.TokenInterceptor;
import com.pellatra.frame_bus.data.PersistenceData;
import com.pellatra.frame_replaceable.FrameR;
import com.pellatra.frame_replaceable.remote.RemoteFactory;

import okhttp3.Interceptor;

/**
 * @des 外部接口类，ReplaceFrame config
 */

public class FrameB {

    private Application mApplication;

    private RemoteFactory mRemoteFactory;

    private Interceptor mUiHttpInterceptor;

    private ApiCreator mApiCreator;

    private PersistenceData mPersistenceData;

    private FrameB() {
    }

    private static class FrameBHolder {
        /**
         * Created when FrameBHolder is first loaded, which happens on the first get(); JVM class
         * initialisation guarantees a single instance.
         */
        private final static FrameB INSTANCE = new FrameB();
    }

    public final static FrameB get() {

        return FrameBHolder.INSTANCE;
    }

    public void init(Application application, Interceptor uiHttpInterceptor) {

        // Must be assigned before the preference reads below, because
        // PersistenceData.getSharedPreferences takes its Application from this singleton.
        mApplication = application;
        //init FrameR
        FrameR.get().init(mApplication);

        mUiHttpInterceptor = uiHttpInterceptor;
        //get RemoteFactory
        String host = (String) PersistenceData.getSharedPreferences("host", ApiConfig.HOST, "server_config");
        // The stored host, which falls back to ApiConfig.HOST, becomes the default media host, so
        // an unset "media_host" follows whichever API host was resolved.
        ApiConfig.MEDIA_HOST = (String) PersistenceData.getSharedPreferences("media_host", host, "server_config");
        mRemoteFactory = FrameR.get().getRemoteFactory(host, new TokenInterceptor(), mUiHttpInterceptor);
    }

    public Application getApplication() {
        return mApplication;
    }

    public ApiCreator api() {
        if (mApiCreator == null) {
            mApiCreator = new ApiCreator(mRemoteFactory);
        }
        return mApiCreator;
    }

    public PersistenceData sp() {
        if (mPersistenceData == null) {
            mPersistenceData = new PersistenceData(mApplication);
        }
        return mPersistenceData;
    }

    public Interceptor UiHttpInterceptor() {
        return mUiHttpInterceptor;
    }
}
