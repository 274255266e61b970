/*
 * Serializable list entry that adds a local name and an area number to its base bean.
 */
package com.pellatra.frame_ui.bean;

import java.io.Serializable;

/**
 * @Description: 国家区号bean
 */
public class CountryDistrictsBean extends BaseLettersBean implements Serializable {
    public String localName;
    public String areaNumber;
}
