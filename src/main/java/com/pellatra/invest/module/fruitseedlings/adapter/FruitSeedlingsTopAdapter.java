/*
 * Binds category entries as an icon plus a name written into tv_name. The icon follows the same
 * rule as the classify top adapter: the entry named "全部" shows a bundled picture, and all others
 * load a round logo.
 */
package com.pellatra.invest.module.fruitseedlings.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pellatra.frame_ui.bean.product.CategoryIndexListBean;
import com.pellatra.invest.R;
import com.pellatra.invest.widget.imgload.ImageGlideLoadUtil;

import java.util.List;

public class FruitSeedlingsTopAdapter extends BaseQuickAdapter<CategoryIndexListBean, BaseViewHolder> {
    public FruitSeedlingsTopAdapter(int layoutResId, @Nullable List<CategoryIndexListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CategoryIndexListBean item) {
        helper.setText(R.id.tv_name, item.name);
        // TextUtils.equals accepts null, so a nameless entry takes the logo branch rather than
        // failing the comparison.
        if (TextUtils.equals("全部", item.name)) {
            ImageGlideLoadUtil.getInstance().displayImage(mContext, R.mipmap.iv_zy_fruit_seedling_all
                    , (ImageView) helper.getView(R.id.iv_pic), 0);
        } else {
            ImageGlideLoadUtil.getInstance().loadCircleImg(mContext, item.logo, (ImageView) helper.getView(R.id.iv_pic), 0);
        }
    }
}
