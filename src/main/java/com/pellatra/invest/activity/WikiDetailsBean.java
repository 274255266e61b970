package com.pellatra.invest.activity;

import java.io.Serializable;
import java.util.List;

/**
 * An encyclopedia entry found by search. content and keyword are set on the device: content is
 * the first of agriculturalContentVoList, keyword the search word to highlight.
 */
public class WikiDetailsBean implements Serializable {
    public String name;
    public String pic;
    public List<AgriculturalContentVoListBean> agriculturalContentVoList;
    public AgriculturalContentVoListBean content;
    public String keyword;

    public static class AgriculturalContentVoListBean implements Serializable {
        public String content;
    }
}
