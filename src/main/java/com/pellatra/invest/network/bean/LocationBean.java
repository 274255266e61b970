/*
 * Serializable location: city and address text with latitude and longitude as doubles, all set by
 * the one constructor.
 */
package com.pellatra.invest.network.bean;

import java.io.Serializable;

public class LocationBean implements Serializable {
    public LocationBean(String city, String address, double lat, double lon) {
        this.city = city;
        this.address = address;
        this.lat = lat;
        this.lon = lon;
    }
    public String city;//城市
    public String address;//地址
    public double lat;
    public double lon;
}
