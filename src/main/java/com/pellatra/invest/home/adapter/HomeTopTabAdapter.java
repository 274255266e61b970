/*
 * Binds top tab beans as a set of entries, each with a title from the bean and an icon chosen by
 * adapter position. Positions 0 to 7 map to eight fixed drawables, so the icon follows the item's
 * place in the list, not its data.
 */
package com.pellatra.invest.home.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pellatra.frame_ui.bean.contacts.UIHomeSubListDataBean;
import com.pellatra.invest.R;
import com.yatoooon.screenadaptation.ScreenAdapterTools;

import java.util.List;

public class HomeTopTabAdapter extends BaseQuickAdapter<UIHomeSubListDataBean.TopTabBean, BaseViewHolder> {

    public HomeTopTabAdapter(int layoutResId, @Nullable List<UIHomeSubListDataBean.TopTabBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UIHomeSubListDataBean.TopTabBean item) {
        // Scaling runs once per view, guarded by the tag check the other adapters use.
        if (helper.itemView.getTag() == null) {
            ScreenAdapterTools.getInstance().loadView(helper.itemView);
            helper.itemView.setTag(true);
        }
        helper.setText(R.id.tv_agricultural_propaganda,item.title);

        // Icons follow position, so reordering the data changes titles but not icons. Position 8
        // and beyond, and a position of -1, match no case and set no icon, leaving whatever image
        // the view already had.
        switch (helper.getAdapterPosition()){
            case 0:
                helper.setImageResource(R.id.iv_agricultural_propaganda, R.mipmap.iv_zy_home_production_publicity);
                break;
            case 1:
                helper.setImageResource(R.id.iv_agricultural_propaganda, R.mipmap.iv_zy_home_central_kitchen);
                break;
            case 2:
                helper.setImageResource(R.id.iv_agricultural_propaganda, R.mipmap.ic_zy_home_agricultural_technology_school);
                break;
            case 3:
                helper.setImageResource(R.id.iv_agricultural_propaganda, R.mipmap.ic_zy_home_quarantine_inspection);
                break;
            case 4:
                helper.setImageResource(R.id.iv_agricultural_propaganda, R.mipmap.ic_zy_home_agricultural_encyclopedic);
                break;
            case 5:
                helper.setImageResource(R.id.iv_agricultural_propaganda, R.mipmap.icon_zy_home_look_market);
                break;
            case 6:
                helper.setImageResource(R.id.iv_agricultural_propaganda, R.mipmap.icon_zy_home_look_agricultural_machinery);
                break;
            case 7:
                helper.setImageResource(R.id.iv_agricultural_propaganda, R.mipmap.icon_zy_home_seedling_choose);
                break;
        }
    }
}
