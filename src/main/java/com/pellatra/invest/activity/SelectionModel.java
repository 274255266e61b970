package com.pellatra.invest.activity;

import com.pellatra.invest.network.bean.BrandBean;

import java.util.List;

/**
 * A named group of brand choices, such as one filter section.
 */
public class SelectionModel {
    public String name;
    public List<BrandBean> conditions;


}
