/*
 * Message entry with a static factory that builds the fixed list of message categories, each with
 * a local icon and its texts.
 */
package com.pellatra.frame_ui.bean.mine;

import com.pellatra.frame_ui.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @Description 用户消息内容实体
 */
public class MessageBean implements Serializable {
    public int id;
    public int resIcon;//资源图片
    public int count;
    public String icon;//资源图片
    public String name;
    public String desc;
    public String title;//标题

    /**
     * Sets only the icon resource, the title and the description; id and count stay 0, and icon
     * and name stay null.
     */
    public MessageBean(int resIcon, String title, String desc) {
        this.resIcon = resIcon;
        this.title = title;
        this.desc = desc;
    }

    /**
     * Builds a fresh list of four entries on every call, so a caller can change it without
     * affecting later calls.
     */
    public static List<MessageBean> getMessageList() {
        List<MessageBean> list = new ArrayList<>();
        list.add(new MessageBean(R.mipmap.icon_msg_question, "问答", "您收到一条新的问题解答"));
        list.add(new MessageBean(R.mipmap.icon_msg_order, "订单通知", "您的订单正在配送中..."));
        list.add(new MessageBean(R.mipmap.icon_msg_system, "系统通知", "您收到一条新的系统更新通知..."));
        list.add(new MessageBean(R.mipmap.icon_msg_activity, "活动通知", "您预约的商品马上就开始秒杀了..."));
        return list;
    }

}
