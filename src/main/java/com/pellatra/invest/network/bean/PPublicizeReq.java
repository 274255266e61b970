/*
 * Query request with int flags, category and city ids, and a search string; int fields a
 * constructor does not set stay 0.
 */
package com.pellatra.invest.network.bean;

public class PPublicizeReq {
public int  isBase ;
//分类Id
public int newsCategoryId ;
//城市Id
public int cityId;
public int isFocus;
public int isSpecial;
public String searchStr;

    public PPublicizeReq() {
    }

    public PPublicizeReq(int newsCategoryId) {
        this.newsCategoryId = newsCategoryId;
    }

    public PPublicizeReq(int isBase, int newsCategoryId) {
        this.isBase = isBase;
        this.newsCategoryId = newsCategoryId;
    }
}
