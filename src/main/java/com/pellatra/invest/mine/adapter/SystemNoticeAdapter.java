/*
 * Binds a String list to item_system_notice, the same row layout that OrderNoticeListAdapter
 * fills. This holder looks up no views, and setData ignores both the string and the position, so
 * the rows keep the layout's own content.
 */
package com.pellatra.invest.mine.adapter;

import android.view.View;

import com.pellatra.frame_ui.base.recyclerview.BaseAdapter;
import com.pellatra.frame_ui.base.recyclerview.BaseHolder;
import com.pellatra.invest.R;

import java.util.List;

/**
 * 系统公告列表
 */
public class SystemNoticeAdapter extends BaseAdapter<String> {

    
    public SystemNoticeAdapter(List<String> data) {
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
    
    class SystemNoticeHolder extends BaseHolder<String> {
    
        public SystemNoticeHolder(View itemView) {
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
