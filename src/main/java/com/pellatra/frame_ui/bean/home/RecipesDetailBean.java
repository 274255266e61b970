/*
 * The author type carries only a name and each step only its text. The object fields have no
 * default and may be null, while isFollow starts as false.
 */
package com.pellatra.frame_ui.bean.home;

import java.util.List;

/**
 * A recipe with its author and its steps.
 */
public class RecipesDetailBean {
    public String name;
    public String pic;
    public String duration;
    public boolean isFollow;
    public NewsAuthorVoBean newsAuthorVo;
    public List<RecipesContentVoListBean> recipesContentVoList;

    public static class NewsAuthorVoBean {
        public String name;
    }

    public static class RecipesContentVoListBean {
        public String content;
    }
}
