/*
 * Shows news headlines in the horizontal list nested in HomeSubAdapter's 0x08 rows. Each item gets
 * its title from NewsModel.getName() and a small label chosen by the type value that the parent
 * passes in through setType.
 */
package com.pellatra.invest.home.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pellatra.frame_ui.bean.news.NewsModel;
import com.pellatra.invest.R;
import com.yatoooon.screenadaptation.ScreenAdapterTools;

import java.util.List;

public class HomeNewsListAdapter extends BaseQuickAdapter<NewsModel, BaseViewHolder> {

    public HomeNewsListAdapter(int layoutResId, @Nullable List<NewsModel> data) {
        super(layoutResId, data);
    }

    /**
     * Defaults to 0 until setType is called. Only 3 and 4 pick their own labels, and every other
     * value shows "热点". HomeSubAdapter calls setType before attaching the adapter, so the first
     * bind already sees the value.
     */
    private int type;

    public void setType(int type) {
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, NewsModel item) {
        // the tag marks item views that were already scaled for the screen
        if (helper.itemView.getTag() != "111111") {
            ScreenAdapterTools.getInstance().loadView(helper.itemView);
            helper.itemView.setTag("111111");
        }

        helper.setText(R.id.tv_new_focus_title, item.getName());

        // The same label is applied to every item in the list, because it depends on the
        // adapter-wide type and not on the item.
        if (type == 3) {
            helper.setText(R.id.tv_home_focus, "焦点");
        } else if (type == 4) {
            helper.setText(R.id.tv_home_focus, "头条");
        } else {
            helper.setText(R.id.tv_home_focus, "热点");
        }


    }
}
