/*
 * Category node whose categoryBeanList nests more nodes of the same type, forming a tree. The
 * boxed Integer fields stay null until filled, while fieldType defaults to zero.
 */
package com.pellatra.frame_ui.bean.home;

import java.util.List;

public class AgriculturalCategoryBean {

        public Integer id;
        public Integer parentId;
        public String name;
        public String keyword;
        public String logo;
        public String details;
        public Integer sort;
        public Integer showStatus;
        public Integer isIndex;
        public String delFlag;
        public String createTime;
        public Integer level;
        public List<AgriculturalCategoryBean>categoryBeanList;
        public int fieldType;
        public String jumpUrl;
}
