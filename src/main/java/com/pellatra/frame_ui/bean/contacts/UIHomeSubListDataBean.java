/*
 * Row model for a multi-type home list. Each instance reports fieldType as its item type, so a
 * multi-item adapter can pick one of the fifteen layout constants for each row. Every list field
 * starts as an empty ArrayList and newsModel starts as a new instance. Each constructor overwrites
 * only the fields its row kind needs and leaves the rest at those defaults. NewsUpBean repeats the
 * same pattern one level down for its own news rows.
 */
package com.pellatra.frame_ui.bean.contacts;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.pellatra.frame_ui.bean.banner.BannerReq;
import com.pellatra.frame_ui.bean.home.AgriculturalSchoolZoneBean;
import com.pellatra.frame_ui.bean.news.NewsModel;

import java.util.ArrayList;
import java.util.List;

public class UIHomeSubListDataBean implements MultiItemEntity {

    /**
     * Layout codes handed back by getItemType. The values run from 0 to 14 with no gaps and no
     * repeats, so each code picks out exactly one row kind.
     */
    public static final int BANNER = 0;//轮播图
    public static final int TOP_LAYOUT = 1;//三大板块
    public static final int ONE_LAYOUT = 2;//农技专区
    public static final int TWO_LAYOUT = 3;//热门新闻
    public static final int THREE_LAYOUT = 4;//每日小视频
    public static final int FOUR_LAYOUT = 5;//农时通知
    public static final int FIVE_LAYOUT = 6;//招标信息
    public static final int SIX_LAYOUT = 7;//营养配方
    public static final int EIGHT_LAYOUT = 8;//推荐店铺
    public static final int NINE_LAYOUT = 9;//汲取信息
    public static final int TOP_LAYOUT1 = 10;//顶部排序
    public static final int TOP_LAYOUT2 = 11;//顶部排序无银球Icon
    public static final int TOP_LAYOUT3 = 12;//顶部排序，字变大，颜色变黑
    public static final int LEFT_IMG_LAYOUT = 13;//左右置顶文章
    public static final int HORIZONTAL_LAYOUT = 14;//横向排列

    public List<String> bannerList = new ArrayList<>();
    public List<BannerReq> bannerList2 = new ArrayList<>();

    public List<TopTabBean> topTabBeanList = new ArrayList<>();
    public List<AgriculturalSchoolZoneBean> specialDetailVoList = new ArrayList<>();
    /**
     * Starts as a non-null object so rows built without a news item still have one here; the (int,
     * NewsModel) constructor stores whatever it is given, including null.
     */
    public NewsModel newsModel = new NewsModel();
    public String address;
    public List<NewsModel> newsBeanList = new ArrayList<>();
    public List<NewsModel> topNewsList = new ArrayList<>();
    public List<NewsUpBean> newsUpBeanList = new ArrayList<>();
    public List<CommodityBean> commodityBeanList = new ArrayList<>();
    public List<SalesPromotionBean> salesPromotionBeanList = new ArrayList<>();

    public int fieldType;
    /**
     * Only the five-argument constructor sets this; every other constructor leaves it at 0.
     */
    public int structureType;

    /**
     * Leaves fieldType at 0, which equals BANNER, and keeps every list empty.
     */
    public UIHomeSubListDataBean() {
    }

    /**
     * Replaces the default empty lists with the caller's lists as given, so passing null leaves
     * that field null rather than empty.
     */
    public UIHomeSubListDataBean(int fieldType, int structureType, List<TopTabBean> topTabBeanList, List<CommodityBean> commodityBeanList, List<SalesPromotionBean> salesPromotionBeanList) {
        this.fieldType = fieldType;
        this.structureType = structureType;
        this.topTabBeanList = topTabBeanList;
        this.commodityBeanList = commodityBeanList;
        this.salesPromotionBeanList = salesPromotionBeanList;
    }

    public UIHomeSubListDataBean(int fieldType, NewsModel newsModel) {
        this.fieldType = fieldType;
        this.newsModel = newsModel;
    }

    public UIHomeSubListDataBean(int fieldType, String address) {
        this.fieldType = fieldType;
        this.address = address;
    }

    /**
     * Stores only topNewsList; newsBeanList and newsUpBeanList keep their empty defaults.
     */
    public UIHomeSubListDataBean(int fieldType, List<NewsModel> topNewsList) {
        this.fieldType = fieldType;
        this.topNewsList = topNewsList;
    }

    /**
     * Sets both news lists together, while topNewsList stays empty.
     */
    public UIHomeSubListDataBean(int fieldType, List<NewsModel> newsBeanList, List<NewsUpBean> newsUpBeanList) {
        this.fieldType = fieldType;
        this.newsBeanList = newsBeanList;
        this.newsUpBeanList = newsUpBeanList;
    }

    /**
     * Returns fieldType unchanged, so a row's layout is whatever constant was set at construction
     * or assigned later.
     */
    @Override
    public int getItemType() {
        return fieldType;
    }

    //排行榜&精品卖场
    public static class TopTabBean {
        public TopTabBean(String imgUrl, String title) {
            this.imgUrl = imgUrl;
            this.title = title;
        }

        public String imgUrl;
        public String title;
    }

    //热销爆款
    public static class CommodityBean {
        /**
         * Keeps two separate prices, selling_price and price, as doubles; neither is derived from
         * the other here.
         */
        public CommodityBean(String goodUrl, String good_name, double selling_price, double price) {
            this.goodUrl = goodUrl;
            this.good_name = good_name;
            this.selling_price = selling_price;
            this.price = price;
        }

        public String goodUrl;
        public String good_name;
        public double selling_price;
        public double price;
    }

    //营养配方
    public static class SalesPromotionBean {
        public SalesPromotionBean(String picUrl, String title) {
            this.picUrl = picUrl;
            this.title = title;
        }

        public String title;
        public String picUrl;
    }

    //发新闻里 的 左右图二级新闻列表
    public static class NewsUpBean implements MultiItemEntity {
        /**
         * Item codes for the nested rows: 0 and 1, returned through this class's own getItemType.
         */
        public static final int RIGHT_IMG = 0;
        public static final int LREFT_IMG = 1;

        public String imgUrl;//图片
        public String title;//标题
        public String time;//更新时间
        public String hot;//阅读数

        public int fieldType;//左右图标记

        public NewsUpBean(String imgUrl, String title, String time, String hot, int fieldType) {
            this.imgUrl = imgUrl;
            this.title = title;
            this.time = time;
            this.hot = hot;
            this.fieldType = fieldType;
        }

        @Override
        public int getItemType() {
            return fieldType;
        }
    }
}
