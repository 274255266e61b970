/*
 * Serializable shop record with address, scores, images and descriptive text; province, city and
 * region are int ids, and latitude and longitude are ints.
 */
package com.pellatra.invest.network.bean;

import java.io.Serializable;

public class ShopPickSelfAddress implements Serializable {


    public int aftersaleScore;
    public String brandName;
    public String businessHours;
    public int city;
    public String completeAddress;
    public String contactType;
    public String createTime;
    public String detailAddress;
    public int id;
    public int isCollect;
    public int latitude;
    public int logisticsScore;
    public int longitude;
    public String masterGraph;
    public int province;
    public int region;
    /**
     * The record has id and shopId as separate fields, and name and shopName as separate fields
     * too.
     */
    public int shopId;
    public int shopLevel;
    public String shopLogo;
    public int shopScore;
    public String synopsis;
    public String shopName;
    public String name;
}
