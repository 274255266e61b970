package com.pellatra.frame_ui.bean.home;

/**
 * One tab of the agricultural school.
 */
public class AgriculturalSchoolBean {
    public Integer id;
    public String name;
    public int sort;
}
