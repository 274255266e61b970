package com.pellatra.frame_bus.api;

import com.pellatra.frame_replaceable.remote.RemoteFactory;

public class ApiCreator {

    private RemoteFactory mRemoteFactory;

    private AuthApi mAuthApi;

    public ApiCreator(RemoteFactory remoteFactory) {
        mRemoteFactory = remoteFactory;
    }

    public AuthApi authApi() {
        // Built on the first call and reused after that; it needs a non-null factory from
        // FrameB.init.
        if (mAuthApi == null) {
            mAuthApi = mRemoteFactory.create(AuthApi.class);
        }
        return mAuthApi;
    }
}
