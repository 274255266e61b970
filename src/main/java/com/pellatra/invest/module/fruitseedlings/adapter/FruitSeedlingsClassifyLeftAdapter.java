/*
 * Binds sub-category names and highlights one row. The selected index is set from outside, and
 * each bind compares it with the row's adapter position. That choice sets the background, the
 * indicator's visibility and the title colour.
 */
package com.pellatra.invest.module.fruitseedlings.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pellatra.frame_ui.bean.product.CategoryIndexListBean;
import com.pellatra.invest.R;

import java.util.List;

public class FruitSeedlingsClassifyLeftAdapter extends BaseQuickAdapter<CategoryIndexListBean, BaseViewHolder> {

    /**
     * Starts at 0. An index past the end matches no row, so nothing is highlighted.
     */
    private int selectPosition;

    /**
     * Rebinds every row, because both the previously selected row and the new one need their
     * colours redrawn.
     */
    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
        notifyDataSetChanged();
    }

    public FruitSeedlingsClassifyLeftAdapter(int layoutResId, @Nullable List<CategoryIndexListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CategoryIndexListBean item) {
        helper.setText(R.id.tv_left_title, item.name);
        if (selectPosition == helper.getAdapterPosition()) {
            helper.setBackgroundColor(R.id.llt_left, mContext.getResources().getColor(R.color.white));
            helper.setVisible(R.id.rlv_left_layout, true);
            helper.setTextColor(R.id.tv_left_title, mContext.getResources().getColor(R.color.color_029E6C));
        } else {
            helper.setBackgroundColor(R.id.llt_left, mContext.getResources().getColor(R.color.color_F4F4F4));
            helper.setVisible(R.id.rlv_left_layout, false);
            helper.setTextColor(R.id.tv_left_title, mContext.getResources().getColor(R.color.colorTxtNormal));
        }
    }
}
