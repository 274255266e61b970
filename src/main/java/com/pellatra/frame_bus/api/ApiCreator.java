/*
 * Hands out the four service interfaces created by one RemoteFactory. Each one is built on its
 * first request and the same instance is returned after that. All of them therefore share the host
 * and interceptors that the factory had when FrameB.api() built this creator.
 */
package com.pellatra.frame_bus.api;

import com.pellatra.frame_replaceable.remote.RemoteFactory;

public class ApiCreator {

    private RemoteFactory mRemoteFactory;

    private AuthApi mAuthApi;

    private BliBliApi mBliBliApi;

    private ChannelApi mChannelApi;

    private FsApi mFsApi;

    public ApiCreator(RemoteFactory remoteFactory) {
        mRemoteFactory = remoteFactory;
    }

    public AuthApi authApi() {
        if (mAuthApi == null) {
            mAuthApi = mRemoteFactory.create(AuthApi.class);
        }
        return mAuthApi;
    }

    public BliBliApi bliBliApi() {
        if (mBliBliApi == null) {
            mBliBliApi = mRemoteFactory.create(BliBliApi.class);
        }
        return mBliBliApi;
    }

    public ChannelApi channelApi() {
        if (mChannelApi == null) {
            mChannelApi = mRemoteFactory.create(ChannelApi.class);
        }
        return mChannelApi;
    }

    public FsApi fsApi() {
        if (mFsApi == null) {
            mFsApi = mRemoteFactory.create(FsApi.class);
        }
        return mFsApi;
    }
}
