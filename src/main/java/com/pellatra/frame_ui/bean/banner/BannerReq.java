package com.pellatra.frame_ui.bean.banner;

/**
 * One banner. jumpType, androidJumpUrl and newsCategoryId are handed to BannerUtils.jumpRules.
 */
public class BannerReq {
    public String pic;
    public String jumpType;
    public String androidJumpUrl;
    public String newsCategoryId;
}
