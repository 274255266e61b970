/*
 * Holds one entry of a share dialog and provides two factories for fixed menus: one with share
 * targets and one with playback functions. Only type, res and title are set by the constructor;
 * the remaining fields stay at their defaults unless a caller assigns them.
 */
package com.pellatra.invest.dialog.bean;

import com.pellatra.invest.R;

import java.util.ArrayList;
import java.util.List;

public class ShareBean {
    public int type;
    public int res;
    public String title;

    public String imageId;
    public int shareFileType;
    public int shareType;

    public String linkUrl;
    public String content;

    /**
     * type identifies the action, res is a drawable id, and title is the visible label.
     */
    public ShareBean(int type, int res, String title) {
        this.type = type;
        this.res = res;
        this.title = title;
    }

    /**
     * Leaves ints at 0 and strings null, and type 0 is also the code of the first share entry.
     */
    public ShareBean() {
    }

    /**
     * Builds a new list on each call, so a caller can change it without affecting later calls.
     * Types run 0 to 2 here and 11 to 19 in getFunctionOperate, so the two menus never share a
     * code.
     */
    public static List<ShareBean> getShareOperate() {
        List<ShareBean> shareBean = new ArrayList<>();
        shareBean.add(new ShareBean(0, R.mipmap.icon_wechat, "微信"));
        shareBean.add(new ShareBean(1, R.mipmap.icon_wechat_friend, "朋友圈"));
        shareBean.add(new ShareBean(2, R.mipmap.icon_copy_link, "复制链接"));
        return shareBean;
    }

    public static List<ShareBean> getFunctionOperate() {
        List<ShareBean> shareBean = new ArrayList<>();
        shareBean.add(new ShareBean(11, R.mipmap.icon_moment_watch, "稍后再看"));
        shareBean.add(new ShareBean(12, R.mipmap.icon_cash, "缓存"));
        shareBean.add(new ShareBean(13, R.mipmap.icon_speed_play, "倍速播放"));
        shareBean.add(new ShareBean(14, R.mipmap.icon_play_setting, "播放设置"));
        shareBean.add(new ShareBean(15, R.mipmap.icon_note, "笔记"));
        shareBean.add(new ShareBean(16, R.mipmap.icon_forground, "后台播放"));
        shareBean.add(new ShareBean(17, R.mipmap.icon_report, "举报"));
        shareBean.add(new ShareBean(18, R.mipmap.icon_unlike, "我不想看"));
        shareBean.add(new ShareBean(19, R.mipmap.icon_play_feedback, "播放反馈"));
        return shareBean;
    }
}
