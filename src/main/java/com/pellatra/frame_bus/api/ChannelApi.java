package com.pellatra.frame_bus.api;

import com.pellatra.invest.network.HttpResult;

import io.reactivex.Flowable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * @des 频道api
 */

public interface ChannelApi {

    /**
     * 视频详情
     */
    @GET("/video/detail")
    Flowable<HttpResult> getVideoDetail(@Query("vId") String vId);
}
