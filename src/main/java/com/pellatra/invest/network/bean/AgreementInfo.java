/*
 * Serializable record of one agreement: its id, type, title, body text, effective start and end,
 * and release details, plus audit fields held as untyped Object.
 */
package com.pellatra.invest.network.bean;

import java.io.Serializable;

public class AgreementInfo implements Serializable {

    public int id;
    public String type;
    public String title;
    public String content;
    public String effectiveStartTime;
    public String effectiveEndTime;
    public String releaseCompany;
    public String releaseTime;
    public Object updateTime;
    public String status;
    public Object remark;
    public Object searchValue;
    public Object updateBy;
    public Object createBy;
    public Object createTime;
    public ParamsBean params;

    /**
     * Empty nested type, so any keys under params map to no fields; it implements Serializable so
     * the outer record still serializes.
     */
    public static class ParamsBean implements Serializable {
    }
}
