package com.pellatra.invest.network.bean;

import java.util.ArrayList;

/**
 * The city list of assets/allcity.json: {"list":[{"name":"北京","key":"B"}, ...]}, where key is
 * the index letter of the city.
 */
public class LocationArrayInfo {

    private ArrayList<LocationItem> list;

    public ArrayList<LocationItem> getList() {
        return list;
    }

    public static class LocationItem {
        private String name;
        private String key;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getKey() {
            return key;
        }
    }
}
