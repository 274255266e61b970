package com.pellatra.frame_ui.bean.home;

import java.io.Serializable;
import java.util.List;

/**
 * A special zone and its entries. Each entry opens through BannerUtils.jumpRules.
 */
public class AgriculturalSchoolZoneBean {

    public List<SpecialDetailVoListBean> specialDetailVoList;

    public static class SpecialDetailVoListBean implements Serializable {
        public String name;
        public String pic;
        public String detail;
        public String createTime;
        public String jumpType;
        public String androidUrl;
        public String newsCategoryId;
    }
}
