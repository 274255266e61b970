/*
 * Shows one picture for each item in a placed order's shop list. Each row loads the item's
 * productPic into a single image view through ImageFactory.
 */
package com.pellatra.invest.product.adaper;

import android.view.View;
import android.widget.ImageView;

import com.cjt2325.cameralibrary.image.ImageFactory;
import com.pellatra.frame_ui.base.recyclerview.BaseAdapter;
import com.pellatra.frame_ui.base.recyclerview.BaseHolder;
import com.pellatra.frame_ui.bean.product.PlaceOrderBean;
import com.pellatra.invest.R;

import java.util.List;

public class ConfirmOrdersPicsAdapter extends BaseAdapter<PlaceOrderBean.ShopListBean.ItemListBean> {

    public ConfirmOrdersPicsAdapter(List<PlaceOrderBean.ShopListBean.ItemListBean> list) {
        super(list);
    }

    @Override
    public BaseHolder getHolder(View v, int viewType) {
        return new PurchaseOrdersHolder(v);
    }

    @Override
    public int getLayoutResId(int viewType) {
        return R.layout.item_purchase_orders_pics;
    }

    class PurchaseOrdersHolder extends BaseHolder<PlaceOrderBean.ShopListBean.ItemListBean> {
        ImageView iv_item_pic;

        public PurchaseOrdersHolder(View itemView) {
            super(itemView);
            iv_item_pic = (ImageView) itemView.findViewById(R.id.iv_item_pic);
        }

        @Override
        public void setData(PlaceOrderBean.ShopListBean.ItemListBean data, int position) {
            // The picture is loaded again on every bind, so a recycled holder switches to the new
            // item's image. productPic is passed to the loader unchanged.
            ImageFactory.get().loadImage(iv_item_pic.getContext(), iv_item_pic, data.productPic);
        }

        @Override
        public void onRelease() {

        }
    }
}
