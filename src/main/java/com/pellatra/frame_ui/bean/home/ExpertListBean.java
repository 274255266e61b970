package com.pellatra.frame_ui.bean.home;

import java.io.Serializable;

/**
 * An expert. Also the expertVo of a course and of a followed expert (MyCollection), so any of
 * them can be handed to the expert screens under "data".
 */
public class ExpertListBean implements Serializable {
    public Integer id;
    public String memberId;
    public String technologyCategoryId;
    public String name;
    public String headPic;
    public String levelName;
    public String positionName;
    public String expertContent;
    public boolean isFollow;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getHeadPic() {
        return headPic;
    }

    public String getLevelName() {
        return levelName;
    }

    public String getPositionName() {
        return positionName;
    }
}
