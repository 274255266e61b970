/*
 * Binds a String list to item_purchase_orders, the row layout that ProductOrdersAdapter also uses.
 * The holder looks up no views, and setData ignores both the string and the position, so each row
 * shows the layout just as it was inflated.
 */
package com.pellatra.invest.mine.adapter;

import android.view.View;

import com.pellatra.frame_ui.base.recyclerview.BaseAdapter;
import com.pellatra.frame_ui.base.recyclerview.BaseHolder;
import com.pellatra.invest.R;

import java.util.List;

public class PurchaseOrdersAdapter extends BaseAdapter<String> {

    
    public PurchaseOrdersAdapter(List<String> data) {
        super(data);
    }
    
    @Override
    public BaseHolder getHolder(View v, int viewType) {
        return new PurchaseOrdersHolder(v);
    }
    
    @Override
    public int getLayoutResId(int viewType) {
        return R.layout.item_purchase_orders;
    }
    
    class PurchaseOrdersHolder extends BaseHolder<String> {
    
        public PurchaseOrdersHolder(View itemView) {
            super(itemView);
        
        }
    
        @Override
        public void onRelease() {
        
        }
    
        @Override
        public void setData(String data, int position) {
        
        }
    }
}
