/*
 * Lists the products of one order with a picture, name, unit price, quantity and amount, plus an
 * optional refund button per row. setStatus turns that button on or off for every row at once and
 * rebinds the list. Clicking it hands the row's ProductListBean to the IProductOrderOpResultView
 * passed to the constructor.
 */
package com.pellatra.invest.mine.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cjt2325.cameralibrary.image.ImageFactory;
import com.pellatra.frame_ui.base.recyclerview.BaseAdapter;
import com.pellatra.frame_ui.base.recyclerview.BaseHolder;
import com.pellatra.invest.R;
import com.pellatra.invest.inter.IProductOrderOpResultView;
import com.pellatra.invest.network.bean.ProductListBean;

import java.util.List;

/**
 * 订单详情适配器
 */

public class OrderDetailAdapter extends BaseAdapter<ProductListBean> {

    IProductOrderOpResultView iview;

    public OrderDetailAdapter(List<ProductListBean> datas, IProductOrderOpResultView iview) {
        super(datas);
        this.iview = iview;
    }

    @Override
    public BaseHolder getHolder(View v, int viewType) {
        return new OrderDetailHolder(v);
    }

    /**
     * One flag for the whole order, read by each holder during binding. It is false until
     * setStatus is called, so refund buttons start hidden.
     */
    boolean showApplyReturn;

    public void setStatus(boolean showApplyReturn) {
        this.showApplyReturn = showApplyReturn;
        notifyDataSetChanged();
    }

    @Override
    public int getLayoutResId(int viewType) {
        return R.layout.item_order_detail_product;
    }

    class OrderDetailHolder extends BaseHolder<ProductListBean> {
        TextView tv_item_refund;
        TextView tv_item_name;
        TextView tv_item_weight;
        TextView tv_item_price;
        TextView tv_item_num;
        TextView tv_item_price_total;
        ImageView iv_item_pic;

        public OrderDetailHolder(View itemView) {
            super(itemView);
            tv_item_refund = itemView.findViewById(R.id.tv_item_refund);
            tv_item_name = itemView.findViewById(R.id.tv_item_name);
            tv_item_weight = itemView.findViewById(R.id.tv_item_weight);
            tv_item_price = itemView.findViewById(R.id.tv_item_price);
            tv_item_num = itemView.findViewById(R.id.tv_item_num);
            tv_item_price_total = itemView.findViewById(R.id.tv_item_price_total);
            iv_item_pic = itemView.findViewById(R.id.iv_item_pic);
        }

        @Override
        public void setData(final ProductListBean data, int position) {
            ImageFactory.get().loadImage(iv_item_pic.getContext(), iv_item_pic, data.productPic);
            tv_item_name.setText(data.productName);
            // Weight is cleared on every bind, so no text from a recycled row stays there.
            tv_item_weight.setText("");
            // productPrice gets the prefix 单价：￥ (unit price) and productQuantity gets 数量：
            // (quantity). realAmount is printed as it is, with no prefix.
            tv_item_price.setText(String.format("单价：￥%s", data.productPrice));
            tv_item_num.setText(String.format("数量：%s", data.productQuantity));
            tv_item_price_total.setText(String.format("%s", data.realAmount));
            tv_item_refund.setVisibility(showApplyReturn ? View.VISIBLE : View.GONE);
            // Set on every bind even while hidden. When setStatus(true) rebinds, each click
            // already carries the bean of the row shown.
            tv_item_refund.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    iview.onRefundClick(data);
                }
            });

        }

        @Override
        public void onRelease() {

        }
    }
}
