/*
 * Shows order notices in a list by drawing each OrderNoticeBean into the shared item_system_notice
 * row layout, copying its title, content and creation time into three text views. The base adapter
 * gets the list, asks getLayoutResId for the row layout and getHolder for a SystemNoticeHolder,
 * and then calls setData on that holder to fill a row.
 */
package com.pellatra.invest.mine.adapter;

import android.view.View;
import android.widget.TextView;

import com.pellatra.frame_ui.base.recyclerview.BaseAdapter;
import com.pellatra.frame_ui.base.recyclerview.BaseHolder;
import com.pellatra.invest.R;
import com.pellatra.invest.network.bean.OrderNoticeBean;

import java.util.List;

public class OrderNoticeListAdapter extends BaseAdapter<OrderNoticeBean> {

    
    public OrderNoticeListAdapter(List<OrderNoticeBean> data) {
        super(data);
    }
    
    @Override
    public BaseHolder getHolder(View v, int viewType) {
        return new SystemNoticeHolder(v);
    }
    
    @Override
    public int getLayoutResId(int viewType) {
        return R.layout.item_system_notice;
    }
    
    class SystemNoticeHolder extends BaseHolder<OrderNoticeBean> {
        TextView tv_item_time;
        TextView tv_item_content;
        TextView tv_item_title;
    
        public SystemNoticeHolder(View itemView) {
            super(itemView);
    
            // The three views are looked up once per holder and reused whenever a recycled row is
            // bound to another notice, so setData only has to set text.
            tv_item_title = itemView.findViewById(R.id.tv_item_title);
            tv_item_content = itemView.findViewById(R.id.tv_item_content);
            tv_item_time = itemView.findViewById(R.id.tv_item_time);
            
        }
    
        @Override
        public void onRelease() {
        
        }
    
        @Override
        public void setData(OrderNoticeBean data, int position) {
            tv_item_title.setText(data.title);
            tv_item_content.setText(data.content);
            tv_item_time.setText(data.createTime);
        }
    }
}
