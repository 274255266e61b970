/*
 * Fills the picture strip inside each order row, one ProductListBean per cell, drawing only its
 * productPic into iv_item_pic through ImageFactory. ProductOrdersAdapter builds a new instance of
 * this adapter for each order it binds and passes that order's productList.
 */
package com.pellatra.invest.mine.adapter;

import android.view.View;
import android.widget.ImageView;

import com.cjt2325.cameralibrary.image.ImageFactory;
import com.pellatra.frame_ui.base.recyclerview.BaseAdapter;
import com.pellatra.frame_ui.base.recyclerview.BaseHolder;
import com.pellatra.invest.R;
import com.pellatra.invest.network.bean.ProductListBean;

import java.util.List;

public class OrdersPicsAdapter extends BaseAdapter<ProductListBean> {

    
    public OrdersPicsAdapter(List<ProductListBean> data) {
        super(data);
    }
    
    @Override
    public BaseHolder getHolder(View v, int viewType) {
        return new PurchaseOrdersHolder(v);
    }
    
    @Override
    public int getLayoutResId(int viewType) {
        return R.layout.item_purchase_orders_pics;
    }
    
    class PurchaseOrdersHolder extends BaseHolder<ProductListBean> {
        ImageView iv_item_pic;
    
        public PurchaseOrdersHolder(View itemView) {
            super(itemView);
    
            iv_item_pic = itemView.findViewById(R.id.iv_item_pic);
            
        }
    
        @Override
        public void onRelease() {
        
        }
    
        @Override
        public void setData(ProductListBean data, int position) {
            
            // The image view supplies its own context for loading, so the adapter keeps no Context
            // or Activity reference of its own.
            ImageFactory.get().loadImage(iv_item_pic.getContext(),
                                         iv_item_pic, data.productPic);
        }
    }
}
