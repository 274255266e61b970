/*
 * Request pairing an expert id with a technology category id, both filled by its one constructor.
 */
package com.pellatra.invest.network.bean;

public class AlbumParamReq {

    public String expertId;
    public String technologyCategoryId;

    public AlbumParamReq(String expertId, String technologyCategoryId) {
        this.expertId = expertId;
        this.technologyCategoryId = technologyCategoryId;
    }


}
