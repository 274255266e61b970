/*
 * Request holding a search string and an optional expert id; the one-argument constructor leaves
 * expertId null.
 */
package com.pellatra.invest.network.bean;

public class QuestionParamReq {

    public String expertId;
    public String search;

    public QuestionParamReq(String expertId, String search) {
        this.expertId = expertId;
        this.search = search;
    }

    public QuestionParamReq(String search) {
        this.search = search;
    }



}
