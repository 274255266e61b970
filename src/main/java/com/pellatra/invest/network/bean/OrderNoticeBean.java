/*
 * Serializable notice record with title, content, type and read status, linked to a member id and
 * to another id with its type.
 */
package com.pellatra.invest.network.bean;

import java.io.Serializable;

public class OrderNoticeBean implements Serializable {

    public String content;
    public String createTime;
    public int id;
    public long mid;
    public String noticeType;
    public int otherId;
    public String otherIdType;
    public String readStatus;
    public String title;

}
