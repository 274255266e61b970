/*
 * News query request. Four constructors set the category id, alone or with a search string or a
 * city id. Fields a constructor does not set keep their defaults.
 */
package com.pellatra.invest.network.bean;

public class NewsReq {
    public int cityId;
    //查询关键字
    public String searchStr;

    public Integer newsCategoryId;
    /**
     * None of the constructors sets this, so it stays 0 unless assigned later.
     */
    public int isFocus = 0;
    //城市
    public String city;
    public NewsReq(Integer newsCategoryId) {
        this.newsCategoryId = newsCategoryId;

    }

    /**
     * The category id is still null after this constructor runs.
     */
    public NewsReq(String searchStr) {
        this.newsCategoryId = newsCategoryId;
        this.searchStr = searchStr;
    }

    public NewsReq(Integer newsCategoryId, String searchStr) {
        this.newsCategoryId = newsCategoryId;
        this.searchStr = searchStr;
    }
    /**
     * Only this constructor sets cityId; the others leave it at 0.
     */
    public NewsReq(Integer newsCategoryId,int cityId) {
        this.newsCategoryId = newsCategoryId;
        this.cityId = cityId;
    }
}
