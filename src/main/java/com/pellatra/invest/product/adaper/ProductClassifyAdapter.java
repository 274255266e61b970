/*
 * Shows product categories as cells with an icon and a name, and highlights the name when the
 * bean's isSelect flag is set. The selection lives in the beans, so code that changes isSelect has
 * to refresh the adapter for the highlight to move.
 */
package com.pellatra.invest.product.adaper;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cjt2325.cameralibrary.image.ImageFactory;
import com.pellatra.frame_ui.base.recyclerview.BaseAdapter;
import com.pellatra.frame_ui.base.recyclerview.BaseHolder;
import com.pellatra.frame_ui.bean.product.CategoryIndexListBean;
import com.pellatra.frame_ui.utils.ImageUtil;
import com.pellatra.invest.R;

import java.util.List;

public class ProductClassifyAdapter extends BaseAdapter<CategoryIndexListBean> {

    public ProductClassifyAdapter(List<CategoryIndexListBean> list) {
        super(list);
    }

    @Override
    public BaseHolder getHolder(View v, int viewType) {
        return new ProductClassifyHolder(v);
    }

    @Override
    public int getLayoutResId(int viewType) {
        return R.layout.item_product_classify;
    }

    class ProductClassifyHolder extends BaseHolder<CategoryIndexListBean> {

        ImageView iv_item_pic;
        TextView tv_item_name;

        public ProductClassifyHolder(View itemView) {
            super(itemView);
            iv_item_pic = (ImageView) itemView.findViewById(R.id.iv_item_pic);
            tv_item_name = (TextView) itemView.findViewById(R.id.tv_item_name);
        }

        @Override
        public void setData(CategoryIndexListBean data, int position) {
            // Both branches set the text colour and the background so a recycled cell does not
            // keep the selected look. Resource 0 removes the background.
            if (data.isSelect) {
                tv_item_name.setTextColor(tv_item_name.getContext().getResources().getColor(R.color.colorPrimary));
                tv_item_name.setBackgroundResource(R.drawable.bg_accent_radius_5);
            } else {
                tv_item_name.setTextColor(tv_item_name.getContext().getResources().getColor(R.color.colorTxtNormal));
                tv_item_name.setBackgroundResource(0);
            }
            tv_item_name.setText(data.name);
            // Position 0 always shows a bundled picture cut to a circle and never reads its logo.
            // The other positions load their logo, passed through ImageUtil.formatImageLoadStr,
            // with rounded corners.
            if (position == 0) {
                ImageFactory.get().loadCircleImage(iv_item_pic.getContext(), iv_item_pic, R.mipmap.iv_zy_fruit_seedling_all);
            } else {
                ImageFactory.get().loadRoundImage(iv_item_pic.getContext(), iv_item_pic, ImageUtil.formatImageLoadStr(data.logo));
            }
        }

        @Override
        public void onRelease() {

        }
    }
}
