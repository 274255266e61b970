package com.pellatra.frame_ui.bean.home;

/**
 * The city id the server gives for a city name.
 */
public class GetCityIdBean {
    public int cityId;
}
