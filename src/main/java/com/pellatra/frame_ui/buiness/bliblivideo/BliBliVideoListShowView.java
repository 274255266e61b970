package com.pellatra.frame_ui.buiness.bliblivideo;

import com.pellatra.frame_ui.base.IView;
import com.pellatra.frame_ui.bean.contacts.UIBliBliADListDataBean;
import com.pellatra.frame_ui.bean.contacts.UIBliBliVideoListDataBean;

/**
 * The video list screen: a page of videos and the banner.
 */
public interface BliBliVideoListShowView extends IView {
    void onVideoSuccess(UIBliBliVideoListDataBean uiBliBliVideoListDataBean);

    void bannerSuccess(UIBliBliADListDataBean uiBliBliADListDataBean);
}
