/*
 * Shows each occupation item's name in a list cell, styled one of two ways. When type is 1, the
 * divider is hidden and only the row whose adapter position equals selectPosition gets white text
 * on a coloured background. For any other type, the divider shows and every row uses one fixed
 * colour pair. setSelectPosition rebinds all rows so the highlight moves.
 */
package com.pellatra.invest.module.quarantine.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pellatra.frame_ui.bean.home.OccupationBean;
import com.pellatra.invest.R;

import java.util.List;

public class OccupationClassifyAdapter extends BaseQuickAdapter<OccupationBean, BaseViewHolder> {

    /**
     * Defaults to 0, so without setType(1) the adapter uses the plain style. setType does not
     * rebind, so call it before rows are bound.
     */
    private int type;

    public void setType(int type) {
        this.type = type;
    }

    private int selectPosition;

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
        // A full rebind is needed so the previously highlighted row is redrawn in the normal
        // colours too.
        notifyDataSetChanged();
    }

    public OccupationClassifyAdapter(int layoutResId, @Nullable List<OccupationBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OccupationBean item) {
        helper.setText(R.id.tv_classify_title, item.name);
        if (type == 1) { // 左侧大类列表
            helper.setGone(R.id.view_line, false);
            // Position 0 is highlighted by default because selectPosition starts at 0.
            if (selectPosition == helper.getAdapterPosition()) {
                helper.setTextColor(R.id.tv_classify_title, mContext.getResources().getColor(R.color.white));
                helper.setBackgroundColor(R.id.tv_classify_title, mContext.getResources().getColor(R.color.color_029));
            } else {
                helper.setTextColor(R.id.tv_classify_title, mContext.getResources().getColor(R.color.color_4A4A4A));
                helper.setBackgroundColor(R.id.tv_classify_title, mContext.getResources().getColor(R.color.white));
            }
        } else {
            helper.setGone(R.id.view_line, true);
            helper.setTextColor(R.id.tv_classify_title, mContext.getResources().getColor(R.color.colorTxtInfo));
            helper.setBackgroundColor(R.id.tv_classify_title, mContext.getResources().getColor(R.color.colorLump));
        }
    }
}
