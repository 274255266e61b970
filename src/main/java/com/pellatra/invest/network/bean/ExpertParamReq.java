/*
 * Request holding one technology category id, set by its constructor.
 */
package com.pellatra.invest.network.bean;

public class ExpertParamReq {
    public String technologyCategoryId;

    public ExpertParamReq(String technologyCategoryId) {
        this.technologyCategoryId = technologyCategoryId;
    }
}
