package com.pellatra.invest.network.bean;

/**
 * A hot city of the city picker.
 */
public class HotListBean {
    public String name;
    public double latitude;
    public double longitude;

    public HotListBean(String name, double latitude, double longitude) {
        this.name = name;
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
