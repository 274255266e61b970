/*
 * Each row carries five lists and a fieldType. The chad library's multi-type adapter calls
 * getItemType to pick the row's layout, so different kinds of rows share one bean type. Every list
 * starts empty, so a layout can read its list without a null check.
 */
package com.pellatra.frame_ui.bean.contacts;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.pellatra.frame_ui.bean.banner.BannerReq;
import com.pellatra.frame_ui.bean.news.NewsModel;
import com.pellatra.frame_ui.bean.product.ProductRecommendBean;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of the publicity page. getItemType returns fieldType, which selects the row layout.
 */
public class UIHomePPublicizeListDataBean implements MultiItemEntity {

    public List<String> bannerList = new ArrayList<>();
    public List<BannerReq> bannerList2 = new ArrayList<>();
    public List<NewsModel> inClusterProjectsList = new ArrayList<>();
    public List<ProductRecommendBean.RowsBean> goodRecommendedList = new ArrayList<>();
    public List<NewsModel> localFeaturesList = new ArrayList<>();

    /**
     * Stays 0 unless set, so an unset row reports type 0.
     */
    public int fieldType;

    @Override
    public int getItemType() {
        return fieldType;
    }
}
