/*
 * Binds category items as equal-width tabs and highlights one of them. setSelectPosition stores
 * the highlighted adapter position and redraws every row. convert then compares each row's
 * position with it, giving the match white text on one background and the rest the normal text
 * color on another.
 */
package com.pellatra.invest.module.agmachinery.adapter;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pellatra.frame_ui.bean.product.CategoryIndexListBean;
import com.pellatra.invest.R;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

public class AgriculturalMachineryAdapter extends BaseQuickAdapter<CategoryIndexListBean, BaseViewHolder> {

    /**
     * Defaults to 0, so the first item is highlighted until the host sets another position.
     */
    private int selectPosition;

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
        notifyDataSetChanged();
    }

    public AgriculturalMachineryAdapter(int layoutResId, @Nullable List<CategoryIndexListBean> data) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, CategoryIndexListBean sokuIndexBean) {
        helper.setText(R.id.tv_machinery_top_title, sokuIndexBean.name);
        LinearLayout llt_layout = helper.getView(R.id.llt_machinery_top_layout);
        ViewGroup.LayoutParams params = llt_layout.getLayoutParams();
        // Four tabs share the screen width less 60dp. For example, on a 1080px screen where 60dp
        // is 180px, each tab gets (1080 - 180) / 4 = 225px.
        params.width = (UIUtil.getScreenWidth(mContext) - UIUtil.dip2px(mContext, 60)) / 4;
        llt_layout.setLayoutParams(params);
        if (selectPosition == helper.getAdapterPosition()) {
            helper.setTextColor(R.id.tv_machinery_top_title, mContext.getResources().getColor(R.color.white));
            helper.setBackgroundRes(R.id.llt_machinery_top_layout, R.drawable.bg_shape_radius17);
        } else {
            helper.setTextColor(R.id.tv_machinery_top_title, mContext.getResources().getColor(R.color.colorTxtNormal));
            helper.setBackgroundRes(R.id.llt_machinery_top_layout, R.drawable.bg_shape_radius39);

        }
    }
}
