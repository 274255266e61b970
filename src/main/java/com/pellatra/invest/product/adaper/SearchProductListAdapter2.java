/*
 * Binds GetKwProductBean.ListBean entries to search-result rows, using the same row layout as the
 * string-based SearchProductListAdapter. Each row view gets a SearchProductListHolder that looks
 * up its views once in the constructor. setData then fills the picture, name, shop name, current
 * price and original price from the bean.
 */
package com.pellatra.invest.product.adaper;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pellatra.frame_ui.base.recyclerview.BaseAdapter;
import com.pellatra.frame_ui.base.recyclerview.BaseHolder;
import com.pellatra.frame_ui.bean.home.GetKwProductBean;
import com.pellatra.invest.R;
import com.pellatra.invest.util.ImageGlideLoadUtil;

import java.util.List;

public class SearchProductListAdapter2 extends BaseAdapter<GetKwProductBean.ListBean> {
    public SearchProductListAdapter2(List<GetKwProductBean.ListBean> dataList) {
        super(dataList);
    }

    @Override
    public int getLayoutResId(int position) {
        return R.layout.item_search_product_list;
    }

    @Override
    public BaseHolder<GetKwProductBean.ListBean> getHolder(View v, int viewType) {
        return new SearchProductListHolder(v);
    }

    class SearchProductListHolder extends BaseHolder<GetKwProductBean.ListBean> {
        RelativeLayout rlt_shopping_car;
        TextView tv_item_name;
        TextView tv_item_desc;
        TextView tv_item_discount;
        TextView tv_item_price;
        TextView tv_item_price_unit;
        TextView tv_item_price_original;
        TextView tv_item_buy_count;
        ImageView iv_item_pic;

        public SearchProductListHolder(View view) {
            super(view);
            rlt_shopping_car = (RelativeLayout) view.findViewById(R.id.rlt_shopping_car);
            tv_item_name = (TextView) view.findViewById(R.id.tv_item_name);
            tv_item_desc = (TextView) view.findViewById(R.id.tv_item_desc);
            tv_item_discount = (TextView) view.findViewById(R.id.tv_item_discount);
            tv_item_price_unit = (TextView) view.findViewById(R.id.tv_item_price_unit);
            tv_item_price = (TextView) view.findViewById(R.id.tv_item_price);
            tv_item_price_original = (TextView) view.findViewById(R.id.tv_item_price_original);
            tv_item_buy_count = (TextView) view.findViewById(R.id.tv_item_buy_count);
            iv_item_pic = (ImageView) view.findViewById(R.id.iv_item_pic);
        }

        @Override
        public void setData(GetKwProductBean.ListBean data, int position) {
            // Loads the bean's mainImg into iv_item_pic with corner radius 5, using the image
            // view's own Context.
            ImageGlideLoadUtil.getInstance().displayRoundImage(iv_item_pic.getContext(), 5, data.mainImg, iv_item_pic);
            tv_item_name.setText(data.name);
            // The description view shows the shop name, not a product description.
            tv_item_desc.setText(data.shopName);
            // If unitName is text, the two values are joined with no separator. For example, price
            // 99 and unitName /kg give 99/kg.
            tv_item_price.setText(data.price + data.unitName);
            // The original price is shown with the fullwidth yen sign in front.
            tv_item_price_original.setText("￥" + data.marketPrice);
        }

        @Override
        public void onRelease() {

        }
    }


}
