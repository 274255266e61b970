/*
 * Serializable record linking a member id to a recipe id, with a create time, a select flag and a
 * nested recipe value. The recipe nests an author and a list of content entries. Every nested type
 * implements Serializable, so the whole tree serializes together.
 */
package com.pellatra.invest.network.bean;

import java.io.Serializable;
import java.util.List;

public class RecipesCollection implements Serializable {

    public int id;
    public long memberId;
    public int recipesId;
    /**
     * Nested recipe details; its own id sits apart from recipesId at this level.
     */
    public RecipesVoBean recipesVo;
    public String createTime;
    public Object updateTime;
    public boolean select;

    public static class RecipesVoBean implements Serializable {
        public int authorId;
        public String cancelTime;
        public String createTime;
        public String duration;
        public int id;
        public Object isFollow;
        public String name;
        public NewsAuthorVoBean newsAuthorVo;
        public String pic;
        public String recipesAbstract;
        public int recipesCategoryId;
        public Object releaseTime;
        public Object searchStr;
        public int sort;
        public int status;
        public Object updateTime;
        /**
         * Each content entry carries a sort value; nothing in this type reorders the list by it.
         */
        public List<RecipesContentVoListBean> recipesContentVoList;

        /**
         * Author details; the city and province ids are untyped Object while id is an int.
         */
        public static class NewsAuthorVoBean implements Serializable {

            public Object cityId;
            public String createTime;
            public String headPic;
            public int id;
            public String name;
            public String nickname;
            public String phone;
            public Object provinceId;
            public String updateTime;


        }

        /**
         * One content entry with a name, content text, a sort value and an isName int.
         */
        public static class RecipesContentVoListBean implements Serializable {

            public String content;
            public String createTime;
            public int id;
            public int isName;
            public String name;
            public int recipesId;
            public int sort;
            public String updateTime;

        }
    }
}
