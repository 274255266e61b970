/*
 * Paged response shape holding a total, the rows of the current page, and a code and message. Each
 * row carries recipe data and a nested author record.
 */
package com.pellatra.frame_ui.bean.home;

import java.util.List;

public class RecipesCategoryBean {
    /**
     * total and rows are references that stay null until assigned, so an absent list is null
     * rather than empty.
     */
    public Integer total;

    public List<RowsBean> rows;

    /**
     * code
     */
    public Integer code;
    /**
     * msg
     */
    public String msg;

    public static class RowsBean {
        public Integer id;
        public Integer recipesCategoryId;
        public String name;
        public String recipesAbstract;
        public String pic;
        public Integer authorId;
        public String duration;
        public String releaseTime;
        public String keyword;
        public String cancelTime;
        public Integer sort;
        public Integer status;
        public String createTime;
        public String updateTime;
        public String searchStr;
        public NewsAuthorVoBean newsAuthorVo;
        /**
         * Typed as Object, so its runtime type depends on whatever filled it; provinceId and
         * cityId in the author record are untyped the same way.
         */
        public Object recipesContentVoList;

        public static class NewsAuthorVoBean {
            /**
             * id
             */
            public Integer id;
            /**
             * 昵称
             */
            public String nickname;
            /**
             * 姓名
             */
            public String name;
            /**
             * 手机号
             */
            public String phone;
            /**
             * 头像
             */
            public String headPic;
            /**
             * 省ID
             */
            public Object provinceId;
            /**
             * 市ID
             */
            public Object cityId;
            /**
             * 创建时间
             */
            public String createTime;
            /**
             * 更新时间
             */
            public String updateTime;
        }
    }
}
