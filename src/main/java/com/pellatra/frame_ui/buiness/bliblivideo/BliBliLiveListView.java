package com.pellatra.frame_ui.buiness.bliblivideo;

import com.pellatra.frame_ui.base.IView;
import com.pellatra.frame_ui.bean.contacts.UIBliBliLiveListDataBean;

import java.util.List;

/**
 * The live list screen: its rows (banner, categories, recommended) and a tapped item.
 */
public interface BliBliLiveListView extends IView {
    void onItemClick(UIBliBliLiveListDataBean.DataBean dataBean);

    void onVideoSuccess(List<UIBliBliLiveListDataBean> dataBeans);
}
