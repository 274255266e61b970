package com.pellatra.frame_ui.buiness.bliblivideo;

import com.pellatra.frame_bus.FrameB;
import com.pellatra.frame_bus.api.result.BliBliADListDataBean;
import com.pellatra.frame_bus.api.result.BliBliVideoListDataBean;
import com.pellatra.frame_bus.api.result.LiveADListDataBean;
import com.pellatra.frame_ui.base.BaseModel;

import io.reactivex.Flowable;

import java.util.HashMap;

/**
 * The video and live requests of VideoPresenter, each wrapped by observe.
 */
public class VideoModel extends BaseModel {

    /**
     * One page of videos: param holds limit, page and type_id.
     */
    public Flowable<BliBliVideoListDataBean> getVideoListData(HashMap<String, String> param) {
        return observe(FrameB.get().api().bliBliApi().getVideoList(param));
    }

    public Flowable<BliBliADListDataBean> getADListData() {
        return observe(FrameB.get().api().bliBliApi().getADList());
    }

    /**
     * The live home page (banner pictures and recommended videos): param holds limit and page.
     */
    public Flowable<LiveADListDataBean> getHomeListData(HashMap<String, String> param) {
        return observe(FrameB.get().api().bliBliApi().getHomeList(param));
    }
}
