/*
 * Turns banner records into the list of their picture strings, one per record, in record order.
 */
package com.pellatra.invest.module.ppublicize;

import com.pellatra.frame_ui.bean.banner.BannerReq;

import java.util.ArrayList;
import java.util.List;

/**
 *  描述: 广告轮播列表图片集合字符串
 */
class BannerPicList extends ArrayList<String> {
    BannerPicList(PPublicizeActivity activity, List bannerReqList) {
        // Each element is cast to BannerReq, so a list holding any other type throws
        // ClassCastException.
        for (BannerReq tempBansner: (List<BannerReq>) bannerReqList) {
            add(tempBansner.pic);
        }
    }
}
