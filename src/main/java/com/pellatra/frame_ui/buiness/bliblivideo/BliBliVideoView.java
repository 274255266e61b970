package com.pellatra.frame_ui.buiness.bliblivideo;

import com.pellatra.frame_ui.base.IView;
import com.pellatra.frame_ui.bean.contacts.UIBliBliVideoTypeBean;

/**
 * A screen that shows the video types.
 */
public interface BliBliVideoView extends IView {
    void onVideoSuccess(UIBliBliVideoTypeBean uiBliBliVideoTypeBean);
}
