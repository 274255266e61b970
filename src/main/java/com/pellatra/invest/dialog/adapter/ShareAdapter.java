/*
 * Binds share-menu entries to rows inflated from item_dialog_share. Each holder puts the entry's
 * title in the text view and its drawable id in the image view.
 */
package com.pellatra.invest.dialog.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.pellatra.frame_ui.base.recyclerview.BaseAdapter;
import com.pellatra.frame_ui.base.recyclerview.BaseHolder;
import com.pellatra.invest.R;
import com.pellatra.invest.dialog.bean.ShareBean;

import java.util.List;

public class ShareAdapter extends BaseAdapter<ShareBean> {
    
    public ShareAdapter(List<ShareBean> data) {
        super(data);
    }

    @Override
    public BaseHolder getHolder(View v, int viewType) {
        return new ShareHolder(v);
    }

    @Override
    public int getLayoutResId(int viewType) {
        return R.layout.item_dialog_share;
    }

    class ShareHolder extends BaseHolder<ShareBean> {

        ImageView iv_item_pic;
        TextView tv_item_title;

        public ShareHolder(@NonNull View itemView) {
            super(itemView);
            iv_item_pic = itemView.findViewById(R.id.iv_item_pic);
            tv_item_title = itemView.findViewById(R.id.tv_item_title);
        }

        @Override
        public void setData(ShareBean data, int position) {
            tv_item_title.setText(data.title);
            // res is applied as the view's background rather than its image source, so the
            // drawable is stretched to the view's bounds.
            iv_item_pic.setBackgroundResource(data.res);
        }

        @Override
        public void onRelease() {

        }
    }
}
