package com.pellatra.invest.activity;

import java.util.List;

public class CityBean {

    /**
     * code : 110101
     * name : 东城区
     * region : 北京市
     */

    public Integer code;
    public String name;
    public String region;
    /**
     * Nested entries of the same shape, one level down.
     */
    public List<CityBean> children;
}
