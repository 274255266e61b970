package com.pellatra.frame_ui.bean.home;

import java.util.List;

/**
 * An industry; occupationBeanList holds its sub-industries.
 */
public class OccupationBean {
    public String id;
    public String name;
    public List<OccupationBean> occupationBeanList;
}
