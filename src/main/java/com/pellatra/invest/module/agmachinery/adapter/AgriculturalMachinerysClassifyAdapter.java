/*
 * Binds category names in one of two styles chosen by type. With type 1, the divider is hidden and
 * the row at selectPosition gets white text on a colored background while the others get dark text
 * on white. With any other type, the divider shows and every row looks the same, ignoring the
 * selection.
 */
package com.pellatra.invest.module.agmachinery.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pellatra.frame_ui.bean.product.CategoryIndexListBean;
import com.pellatra.invest.R;

import java.util.List;

public class AgriculturalMachinerysClassifyAdapter extends BaseQuickAdapter<CategoryIndexListBean, BaseViewHolder> {
    /**
     * Defaults to 0, which gives the uniform style. setType does not redraw, so set it before rows
     * are bound or trigger a refresh afterwards.
     */
    private int type;
    public AgriculturalMachinerysClassifyAdapter(int layoutResId, @Nullable List<CategoryIndexListBean> data) {
        super(layoutResId, data);

    }

    private int selectPosition;


    public void setType(int type) {
        this.type = type;
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, CategoryIndexListBean sokuIndexBean) {
        helper.setText(R.id.tv_classify_title, sokuIndexBean.name);
        if (type==1) {
            // BaseViewHolder.setGone takes a visibility flag, so false here hides the divider and
            // true in the other branch shows it.
            helper.setGone(R.id.view_line,false);
            if (selectPosition == helper.getAdapterPosition()) {
                helper.setTextColor(R.id.tv_classify_title, mContext.getResources().getColor(R.color.white));
                helper.setBackgroundColor(R.id.tv_classify_title, mContext.getResources().getColor(R.color.color_029));
            }else{
                helper.setTextColor(R.id.tv_classify_title, mContext.getResources().getColor(R.color.color_4A4A4A));
                helper.setBackgroundColor(R.id.tv_classify_title, mContext.getResources().getColor(R.color.white));
            }
        } else {
            helper.setGone(R.id.view_line,true);
            helper.setTextColor(R.id.tv_classify_title, mContext.getResources().getColor(R.color.colorTxtInfo));
            helper.setBackgroundColor(R.id.tv_classify_title, mContext.getResources().getColor(R.color.colorLump));

        }
    }
}
