/*
 * Adapts a list of strings to rows built from item_show_photo_comment, each wrapped in a holder
 * that binds nothing, so every row shows the layout as inflated.
 */
package com.pellatra.invest.mine.adapter;

import android.view.View;

import com.pellatra.frame_ui.base.recyclerview.BaseAdapter;
import com.pellatra.frame_ui.base.recyclerview.BaseHolder;
import com.pellatra.invest.R;

import java.util.List;

public class ShowPhotoCommentAdapter extends BaseAdapter<String> {

    public ShowPhotoCommentAdapter(List<String> mList) {

        super(mList);
    }

    @Override
    public BaseHolder getHolder(View v, int viewType) {
        return new ShowPhotoCommentAdapter.ShowPhotoCommentHolder(v);
    }

    @Override
    public int getLayoutResId(int viewType) {
        // The layout is the same for every viewType.
        return R.layout.item_show_photo_comment;
    }

    class ShowPhotoCommentHolder extends BaseHolder<String> {

        public ShowPhotoCommentHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void setData(String data, int position) {

        }

        @Override
        public void onRelease() {

        }
    }
}
