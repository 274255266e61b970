/*
 * Lets the user tick return causes, showing each ReturnCause's content beside a checkbox that
 * mirrors its select flag. The checkbox and a tap anywhere on the row both write back to
 * data.select, so the list items hold the choices. Ticking one cause does not clear the others.
 */
package com.pellatra.invest.mine.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.pellatra.frame_ui.base.recyclerview.BaseAdapter;
import com.pellatra.frame_ui.base.recyclerview.BaseHolder;
import com.pellatra.invest.R;
import com.pellatra.invest.network.bean.ReturnCause;

import java.util.List;

public class SelectRefundCauseAdapter extends BaseAdapter<ReturnCause> {
    
    
    public SelectRefundCauseAdapter(List<ReturnCause> data) {
        super(data);
    }
    
    @Override
    public BaseHolder getHolder(View v, int viewType) {
        return new SelectRefundCauseHolder(v);
    }
    
    @Override
    public int getLayoutResId(int viewType) {
        return R.layout.item_select_refund_cause;
    }
    
    class SelectRefundCauseHolder extends BaseHolder<ReturnCause> {
        
        TextView tv_item_content;
        CheckBox cb_item_select;
        
        public SelectRefundCauseHolder(View itemView) {
            super(itemView);
            tv_item_content = itemView.findViewById(R.id.tv_item_content);
            cb_item_select = itemView.findViewById(R.id.cb_item_select);
        }
        
        
        @Override
        public void setData(final ReturnCause data, int position) {
            tv_item_content.setText(data.content);
            // The old listener is removed before setChecked. Otherwise, restoring this item's
            // state on a recycled row would fire the previous item's listener and overwrite that
            // item's flag.
            cb_item_select.setOnCheckedChangeListener(null);
            cb_item_select.setChecked(data.select);
            cb_item_select.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    data.select=isChecked;
                }
            });
            this.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A row tap flips the flag, and setChecked then fires the new listener, which
                    // writes the same value again, so the two paths agree.
                    data.select = !data.select;
                    cb_item_select.setChecked(data.select);
                }
            });
        }
        
        @Override
        public void onRelease() {
        
        }
        
    }
}
