/*
 * Shows collected products as rows with a picture, name and price, and lets the user tick rows
 * while edit mode is on. setEdit changes one flag shared by all holders and rebinds every row. In
 * edit mode each row shows a tick icon, and clicking it flips the select flag stored on that
 * ProductCollectBean, so the choice lives in the data list and comes back when a row is rebound or
 * recycled.
 */
package com.pellatra.invest.mine.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cjt2325.cameralibrary.image.ImageFactory;
import com.pellatra.frame_ui.base.recyclerview.BaseAdapter;
import com.pellatra.frame_ui.base.recyclerview.BaseHolder;
import com.pellatra.invest.R;
import com.pellatra.invest.network.bean.ProductCollectBean;

import java.util.List;

/**
 * 我的收藏-商品适配器
 */

public class CollectProductListAdapter extends BaseAdapter<ProductCollectBean> {
    public CollectProductListAdapter(List<ProductCollectBean> datas) {
        super(datas);
    }

    /**
     * Edit mode flag read by every holder in setData. It is false until setEdit is called, so tick
     * icons start hidden.
     */
    private boolean edit;

    public void setEdit(boolean edit) {
        this.edit = edit;
        // Rebinds all rows, because holders read edit only while binding and would otherwise keep
        // the old icon visibility.
        notifyDataSetChanged();
    }

    @Override
    public BaseHolder getHolder(View v, int viewType) {
        return new SearchProductListHolder(v);
    }

    @Override
    public int getLayoutResId(int viewType) {
        return R.layout.item_shopping_product_list;
    }

    class SearchProductListHolder extends BaseHolder<ProductCollectBean> {
        RelativeLayout rlt_shopping_car;
        TextView tv_item_name;
        TextView tv_item_discount;
        TextView tv_item_price_unit;
        TextView tv_item_price;
        TextView tv_item_price_original;
        TextView tv_item_buy_count;
        ImageView iv_item_pic;
        TextView tv_item_desc;
        TextView tv_item_weight_unit;
        ImageView iv_item;

        public SearchProductListHolder(View itemView) {
            super(itemView);
            rlt_shopping_car = itemView.findViewById(R.id.rlt_shopping_car);
            tv_item_name = itemView.findViewById(R.id.tv_item_name);
            tv_item_discount = itemView.findViewById(R.id.tv_item_discount);
            tv_item_price_unit = itemView.findViewById(R.id.tv_item_price_unit);
            tv_item_price = itemView.findViewById(R.id.tv_item_price);
            tv_item_price_original = itemView.findViewById(R.id.tv_item_price_original);
            tv_item_buy_count = itemView.findViewById(R.id.tv_item_buy_count);
            iv_item_pic = itemView.findViewById(R.id.iv_item_pic);
            tv_item_desc = itemView.findViewById(R.id.tv_item_desc);
            tv_item_weight_unit = itemView.findViewById(R.id.tv_item_weight_unit);
            iv_item = itemView.findViewById(R.id.iv_item);
        }

        @Override
        public void setData(ProductCollectBean data, int position) {
            ImageFactory.get().loadImage(iv_item_pic.getContext(), iv_item_pic, data.mainImg);
            tv_item_name.setText(data.productName);
            // Description and discount use INVISIBLE rather than GONE, so they still take up their
            // space in the row layout.
            tv_item_desc.setVisibility(View.INVISIBLE);
            tv_item_discount.setVisibility(View.INVISIBLE);
            // Formats price with %s, so any value prints by its toString, and a null price prints
            // as null.
            tv_item_price.setText(String.format("%s", data.price));
            iv_item.setVisibility(edit ? View.VISIBLE : View.GONE);
            // The icon comes from data.select and not from holder state, so a recycled holder
            // shows the right tick for its new item.
            iv_item.setBackgroundResource(data.select ? R.mipmap.icon_rb_selected : R.mipmap.icon_rb_default);
            // A new listener is set on each bind and replaces the one from the holder's previous
            // item, so a click always flips the bean now shown.
            iv_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    data.select = !data.select;
                    // Updates only this icon and does not notify the adapter. The flag on the bean
                    // keeps later rebinds consistent.
                    iv_item.setBackgroundResource(data.select ? R.mipmap.icon_rb_selected : R.mipmap.icon_rb_default);
                }
            });
        }

        @Override
        public void onRelease() {

        }
    }
}
