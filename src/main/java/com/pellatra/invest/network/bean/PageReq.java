/*
 * Serializable paging request; the boxed page number and size stay null unless set.
 */
package com.pellatra.invest.network.bean;

import java.io.Serializable;

public class PageReq implements Serializable {
    public Integer pagenum;
    public Integer pagesize;
}
