/*
 * Shows a list of image URLs, each loaded by Glide into the item_iv ImageView of its row.
 */
package com.pellatra.invest.activity;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pellatra.invest.R;

public class IvCommentAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public IvCommentAdapter() {
        super(R.layout.item_iv);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // into() replaces any earlier load on the same recycled ImageView, so a reused row does
        // not end up showing an older image.
        Glide.with(helper.itemView)
                .load(item)
                .into((ImageView) helper.getView(R.id.item_iv));
    }

}
