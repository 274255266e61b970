/*
 * Serializable order review: after-sale, logistics and shop star ratings plus one review entry per
 * item.
 */
package com.pellatra.invest.network.bean;

import java.io.Serializable;
import java.util.List;

public class OrderComment implements Serializable {

    public int orderId;
    public int afterSaleStar;
    public int logisticsStar;
    public int shopStar;
    public List<ListBean> list;

    /**
     * One item's review; pics is a single string, and orderItemId is a string while orderId above
     * is an int.
     */
    public static class ListBean implements Serializable {

        public String content;
        public String createTime;
        public String levelName;
        public String memberIcon;
        public String memberNickName;
        public String orderItemId;
        public String pics;
        public int star;
    }
}
