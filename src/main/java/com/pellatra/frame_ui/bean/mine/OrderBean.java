package com.pellatra.frame_ui.bean.mine;

import java.util.ArrayList;
import java.util.List;

/**
 * One step of an order's progress, as shown in the order status dialog.
 */
public class OrderBean {
    public String statusName;
    public String datetime;

    public OrderBean(String statusName, String datetime) {
        this.statusName = statusName;
        this.datetime = datetime;
    }

    /**
     * The steps every order goes through, in order; no step has a time yet.
     */
    public static List<OrderBean> getDialogOrderStatus() {
        List<OrderBean> list = new ArrayList<>();
        list.add(new OrderBean("待付款", ""));
        list.add(new OrderBean("待发货", ""));
        list.add(new OrderBean("待收货", ""));
        list.add(new OrderBean("待评价", ""));
        return list;
    }
}
