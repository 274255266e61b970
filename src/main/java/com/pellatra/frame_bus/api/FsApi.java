package com.pellatra.frame_bus.api;

import com.pellatra.frame_bus.api.result.AppVersion;

import io.reactivex.Flowable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * @des 版本api
 */

public interface FsApi {

    /**
     * 查询app版本, type 2 = Android
     */
    @GET("/app/version")
    Flowable<AppVersion> appVersionQuery(@Query("pid") int pid, @Query("type") int type);
}
