/*
 * Shows each picture string of a review as one image cell. ProductCommentAdapter creates one of
 * these adapters for every comment it binds.
 */
package com.pellatra.invest.product.adaper;

import android.view.View;
import android.widget.ImageView;

import com.cjt2325.cameralibrary.image.ImageFactory;
import com.pellatra.frame_ui.base.recyclerview.BaseAdapter;
import com.pellatra.frame_ui.base.recyclerview.BaseHolder;
import com.pellatra.invest.R;

import java.util.List;

public class ProductCommentPicAdapter extends BaseAdapter<String> {

    public ProductCommentPicAdapter(List<String> list) {
        super(list);
    }

    @Override
    public BaseHolder getHolder(View v, int viewType) {
        return new ProductCommentPicHolder(v);
    }

    @Override
    public int getLayoutResId(int viewType) {
        return R.layout.item_product_comment_pic;
    }

    class ProductCommentPicHolder extends BaseHolder<String> {

        ImageView iv_item_pic;

        public ProductCommentPicHolder(View itemView) {
            super(itemView);
            iv_item_pic = (ImageView) itemView.findViewById(R.id.iv_item_pic);
        }

        @Override
        public void setData(String data, int position) {
            // The string is passed unchanged to ImageFactory as the image source. Loading on every
            // bind replaces the image left in a recycled cell.
            ImageFactory.get().loadImage(iv_item_pic.getContext(), iv_item_pic, data);
        }

        @Override
        public void onRelease() {

        }
    }
}
