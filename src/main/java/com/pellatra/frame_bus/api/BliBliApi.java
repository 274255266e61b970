package com.pellatra.frame_bus.api;

import com.pellatra.frame_bus.api.result.BliBliADListDataBean;
import com.pellatra.frame_bus.api.result.BliBliVideoListDataBean;
import com.pellatra.frame_bus.api.result.BliBliVideoTypeBean;
import com.pellatra.frame_bus.api.result.LiveADListDataBean;

import io.reactivex.Flowable;

import java.util.HashMap;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * @des 视频api
 */

public interface BliBliApi {

    /**
     * 视频分类列表
     */
    @GET("/video/type/list")
    Flowable<BliBliVideoTypeBean> getVideoTypeList(@QueryMap HashMap<String, String> param);

    /**
     * 视频列表: limit, page, type_id
     */
    @GET("/video/list")
    Flowable<BliBliVideoListDataBean> getVideoList(@QueryMap HashMap<String, String> param);

    /**
     * 视频广告列表
     */
    @GET("/video/ad/list")
    Flowable<BliBliADListDataBean> getADList();

    /**
     * 直播首页: limit, page
     */
    @GET("/live/home")
    Flowable<LiveADListDataBean> getHomeList(@QueryMap HashMap<String, String> param);
}
