package com.pellatra.frame_ui.bean.product;

import java.util.ArrayList;
import java.util.List;

/**
 * A filter tag of the product comment screen. type is sent as the comment list's "type":
 * 1 all, 2 good, 3 medium, 4 bad.
 */
public class TagBean {
    public String tagName;
    public int type;
    public boolean select;

    public TagBean(String tagName, int type) {
        this.tagName = tagName;
        this.type = type;
    }

    /**
     * The tags, the first one selected. With counts, each name shows its count, e.g. "好评(12)".
     */
    public static List<TagBean> getCommentTags(ProductCommentCount count) {
        List<TagBean> list = new ArrayList<>();
        list.add(new TagBean(count == null ? "全部" : "全部(" + count.allCount + ")", 1));
        list.add(new TagBean(count == null ? "好评" : "好评(" + count.goodCount + ")", 2));
        list.add(new TagBean(count == null ? "中评" : "中评(" + count.mediumCount + ")", 3));
        list.add(new TagBean(count == null ? "差评" : "差评(" + count.badCount + ")", 4));
        list.get(0).select = true;
        return list;
    }
}
