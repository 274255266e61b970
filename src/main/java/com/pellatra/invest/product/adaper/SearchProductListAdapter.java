/*
 * Binds a list of strings to search-result rows built from the item_search_product_list layout.
 * Each row view is wrapped in a SearchProductListHolder whose constructor looks up the row's
 * image, text and shopping-cart views once. setData writes nothing into them, so every row shows
 * what the layout itself defines.
 */
package com.pellatra.invest.product.adaper;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pellatra.frame_ui.base.recyclerview.BaseAdapter;
import com.pellatra.frame_ui.base.recyclerview.BaseHolder;
import com.pellatra.invest.R;

import java.util.List;

public class SearchProductListAdapter extends BaseAdapter<String> {
    public SearchProductListAdapter(List<String> dataList) {
        super(dataList);
    }

    @Override
    public int getLayoutResId(int position) {
        // SearchProductListAdapter2 uses this same layout, so rows from both adapters share the
        // same view ids.
        return R.layout.item_search_product_list;
    }

    @Override
    public BaseHolder<String> getHolder(View v, int viewType) {
        return new SearchProductListHolder(v);
    }

    class SearchProductListHolder extends BaseHolder<String> {
        RelativeLayout rlt_shopping_car;
        TextView tv_item_name;
        TextView tv_item_discount;
        TextView tv_item_price;
        TextView tv_item_price_unit;
        TextView tv_item_price_original;
        TextView tv_item_buy_count;
        ImageView iv_item_pic;

        /**
         * Views are found once per holder, not on each bind. The casts assume the layout declares
         * these ids with these widget types.
         */
        public SearchProductListHolder(View view) {
            super(view);
            rlt_shopping_car = (RelativeLayout) view.findViewById(R.id.rlt_shopping_car);
            tv_item_name = (TextView) view.findViewById(R.id.tv_item_name);
            tv_item_discount = (TextView) view.findViewById(R.id.tv_item_discount);
            tv_item_price_unit = (TextView) view.findViewById(R.id.tv_item_price_unit);
            tv_item_price = (TextView) view.findViewById(R.id.tv_item_price);
            tv_item_price_original = (TextView) view.findViewById(R.id.tv_item_price_original);
            tv_item_buy_count = (TextView) view.findViewById(R.id.tv_item_buy_count);
            iv_item_pic = (ImageView) view.findViewById(R.id.iv_item_pic);
        }

        @Override
        public void setData(String data, int position) {

        }

        @Override
        public void onRelease() {

        }
    }

}
