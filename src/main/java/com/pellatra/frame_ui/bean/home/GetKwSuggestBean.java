package com.pellatra.frame_ui.bean.home;

import java.util.List;

/**
 * A keyword suggestion with its labels.
 */
public class GetKwSuggestBean {

    public String keyword;
    public List<LabelListBean> labelList;

    public static class LabelListBean {
        public String name;
    }
}
