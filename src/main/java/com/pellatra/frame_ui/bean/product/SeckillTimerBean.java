package com.pellatra.frame_ui.bean.product;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * One flash-sale time slot of the day.
 */
public class SeckillTimerBean {
    /**
     * Start hours of the day's slots.
     */
    private static final int[] SLOT_HOURS = {10, 12, 16, 20};

    public String time;
    public String status;
    public boolean select;

    /**
     * The day's slots with their status at the current time. The slot running now (the latest
     * one already started) is selected; before the first slot starts, the first one is.
     */
    public static List<SeckillTimerBean> getSeckillTimer() {
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        int current = 0;
        for (int i = 0; i < SLOT_HOURS.length; i++) {
            if (hour >= SLOT_HOURS[i]) {
                current = i;
            }
        }
        List<SeckillTimerBean> list = new ArrayList<>();
        for (int i = 0; i < SLOT_HOURS.length; i++) {
            SeckillTimerBean bean = new SeckillTimerBean();
            bean.time = String.format("%02d:00", SLOT_HOURS[i]);
            if (hour < SLOT_HOURS[i]) {
                bean.status = "即将开始";
            } else if (i == current) {
                bean.status = "抢购中";
            } else {
                bean.status = "已开抢";
            }
            bean.select = i == current;
            list.add(bean);
        }
        return list;
    }
}
