/*
 * Serializable pickup location with region ids, a complete address, boxed coordinates that may be
 * null, a name and a show flag.
 */
package com.pellatra.invest.network.bean;

import java.io.Serializable;

public class ShopPickUpSelfAddress implements Serializable {

    public int city;
    public String completeAddress;
    public long id;
    public int province;
    public int region;
    public Double latitude;
    public Double longitude;
    public String name;
    public boolean isshow;

}
