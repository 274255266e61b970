/*
 * Binds a String list to the item_reply_for_me row layout. The holder keeps no views, and setData
 * ignores both the string and the position, so each row shows the layout just as it was inflated.
 */
package com.pellatra.invest.mine.adapter;

import android.view.View;

import com.pellatra.frame_ui.base.recyclerview.BaseAdapter;
import com.pellatra.frame_ui.base.recyclerview.BaseHolder;
import com.pellatra.invest.R;

import java.util.List;

public class ReplyForMeAdapter extends BaseAdapter<String> {

    
    public ReplyForMeAdapter(List<String> data) {
        super(data);
    }
    
    @Override
    public BaseHolder getHolder(View v, int viewType) {
        return new ReplyForMeHolder(v);
    }
    
    @Override
    public int getLayoutResId(int viewType) {
        return R.layout.item_reply_for_me;
    }
    
    class ReplyForMeHolder extends BaseHolder<String> {
    
        public ReplyForMeHolder(View itemView) {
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
