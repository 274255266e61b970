package com.pellatra.frame_ui.bean.news;

/**
 * A comment on a news item; isUP tells whether the current user has liked it, upNum counts the
 * likes.
 */
public class CommentModel {
    public int id;
    public String icon;
    public String nickname;
    public String content;
    public String createTime;
    public int upNum;
    public boolean isUP;

    public String getIcon() {
        return icon;
    }

    public String getNickname() {
        return nickname;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getUpNum() {
        return upNum;
    }

    public boolean isUP() {
        return isUP;
    }

    public void setUP(boolean UP) {
        isUP = UP;
    }
}
