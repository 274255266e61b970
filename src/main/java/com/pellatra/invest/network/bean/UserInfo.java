/*
 * Serializable data holder for one user's profile: ids, a balance, display strings, a set of
 * integer counters and several fields typed only as Object, with no behavior of its own.
 */
package com.pellatra.invest.network.bean;

import java.io.Serializable;

public class UserInfo implements Serializable {

    public long mid;
    public long levelId;
    public double balance;

    public String levelName;
    public String bindWx;
    public String gender;
    public String phone;
    public String icon;
    public String nickname;
    public String qrCode;
    public String memberType;
    public String roleType;

    /**
     * These fields are typed as Object, so they accept a value of any type and readers must check
     * or cast before using one.
     */
    public Object territoryArea;
    public Object saleLevelId;
    public Object parentTel;
    public Object parentName;
    public Object parentPhone;
    public Object teamSort;
    public Object birthday;


    public long parentMid;

    public int spoorCount;
    public int bookmarkCount;
    public int couponCount;
    public int integration;
    public int fansCount;
    public int attendCount;
    public int enterpriseType;
    public int expertCount;
    public int attendShopCount;
    public int isPassword;

    public double consumeAmount;

}
