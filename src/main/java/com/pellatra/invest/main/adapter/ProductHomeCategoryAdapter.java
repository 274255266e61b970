/*
 * Fills the home category grid: each cell shows a circular logo and a name from a
 * CategoryIndexListBean, except the last cell, which shows a fixed icon and label. Tapping any
 * cell opens ProductClassifyActivity with 1 and that item's id.
 */
package com.pellatra.invest.main.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cjt2325.cameralibrary.image.ImageFactory;
import com.pellatra.frame_ui.base.recyclerview.BaseAdapter;
import com.pellatra.frame_ui.base.recyclerview.BaseHolder;
import com.pellatra.frame_ui.bean.product.CategoryIndexListBean;
import com.pellatra.invest.R;
import com.pellatra.invest.product.ProductClassifyActivity;
import com.pellatra.invest.util.ImageGlideLoadUtil;

import java.util.List;

public class ProductHomeCategoryAdapter extends BaseAdapter<CategoryIndexListBean> {

    public ProductHomeCategoryAdapter(List<CategoryIndexListBean> data) {
        super(data);
    }

    @Override
    public BaseHolder getHolder(View v, int viewType) {
        // Every cell uses the same layout and holder, whatever the viewType.
        return new ProductHomeCategoryHolder(v);
    }

    @Override
    public int getLayoutResId(int viewType) {
        return R.layout.item_product_rv_home_category;
    }

    class ProductHomeCategoryHolder extends BaseHolder<CategoryIndexListBean> {
        ImageView iv_item_rv_icon;
        TextView tv_item_name;

        public ProductHomeCategoryHolder(View itemView) {
            super(itemView);
            iv_item_rv_icon = itemView.findViewById(R.id.iv_item_rv_icon);
            tv_item_name = itemView.findViewById(R.id.tv_item_name);
        }

        @Override
        public void setData(CategoryIndexListBean data, int position) {
            // The last cell is shown as the "all categories" entry
            if (position == getData().size() - 1) {
                // Example: with 10 items, position 9 takes this branch. The bean at that position
                // is still the one whose id is used when the cell is tapped.
                ImageGlideLoadUtil.getInstance().displayImage(iv_item_rv_icon.getContext(), "", iv_item_rv_icon, R.mipmap.iv_zy_fruit_seedling_all);
                tv_item_name.setText("全部分类");
            } else {
                ImageFactory.get().loadCircleImage(iv_item_rv_icon.getContext(), iv_item_rv_icon, data.logo);
                tv_item_name.setText(data.name);
            }
            // The listener is set again on each bind and looks the item up by the tapped position.
            // A null id is sent as 0.
            setOnItemClickListener((v1, itemView, item, position1) -> {
                Long id = getData().get(position1).id;
                if (id == null) id = 0L;
                ProductClassifyActivity.openActivity(tv_item_name.getContext(), 1, id);
            });
        }

        @Override
        public void onRelease() {

        }
    }
}
