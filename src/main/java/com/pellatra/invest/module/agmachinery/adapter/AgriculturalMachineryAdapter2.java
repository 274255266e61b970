/*
 * Uses the same equal-width tab layout as the category adapter but binds AreaModel items. The
 * highlight comes from each item's own selected flag, so any number of items can be highlighted at
 * once. setSelectPosition only stores a value and redraws, and convert does not read that value.
 */
package com.pellatra.invest.module.agmachinery.adapter;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pellatra.invest.R;
import com.pellatra.invest.activity.AreaModel;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

public class AgriculturalMachineryAdapter2 extends BaseQuickAdapter<AreaModel, BaseViewHolder> {

    private int selectPosition;

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
        notifyDataSetChanged();
    }

    public AgriculturalMachineryAdapter2(int layoutResId, @Nullable List<AreaModel> data) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, AreaModel sokuIndexBean) {
        helper.setText(R.id.tv_machinery_top_title, sokuIndexBean.name);
        LinearLayout llt_layout = helper.getView(R.id.llt_machinery_top_layout);
        ViewGroup.LayoutParams params = llt_layout.getLayoutParams();
        // Integer division drops any leftover pixels: a 1081px screen with 60dp at 180px still
        // gives (1081 - 180) / 4 = 225px.
        params.width = (UIUtil.getScreenWidth(mContext) - UIUtil.dip2px(mContext, 60)) / 4;
        llt_layout.setLayoutParams(params);
        // The flag lives on the model, so a highlight survives rebinds and view recycling.
        if (sokuIndexBean.selected) {
            helper.setTextColor(R.id.tv_machinery_top_title, mContext.getResources().getColor(R.color.white));
            helper.setBackgroundRes(R.id.llt_machinery_top_layout, R.drawable.bg_shape_radius17);
        } else {
            helper.setTextColor(R.id.tv_machinery_top_title, mContext.getResources().getColor(R.color.colorTxtNormal));
            helper.setBackgroundRes(R.id.llt_machinery_top_layout, R.drawable.bg_shape_radius39);

        }

    }
}
