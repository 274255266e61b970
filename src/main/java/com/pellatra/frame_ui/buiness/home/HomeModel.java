/*
 * Wraps two network calls as Flowables via the inherited observe. One fetches the video type list
 * through the bliBli API using the caller's parameter map, and the other fetches a video detail by
 * id through the channel API as an untyped HttpResult.
 */
package com.pellatra.frame_ui.buiness.home;

import com.pellatra.frame_bus.FrameB;
import com.pellatra.frame_bus.api.result.BliBliVideoTypeBean;
import com.pellatra.invest.network.HttpResult;
import com.pellatra.frame_ui.base.BaseModel;

import io.reactivex.Flowable;

import java.util.HashMap;

public class HomeModel extends BaseModel {
    public HomeModel() {
    }

    public Flowable<BliBliVideoTypeBean> getVideoTypeList(HashMap<String, String> param) {
        return observe(FrameB.get().api().bliBliApi().getVideoTypeList(param));
    }

    public Flowable<HttpResult> getVideoDetail(String vId) {
        return observe(FrameB.get().api().channelApi().getVideoDetail(vId));
    }
}
