/*
 * Lists product reviews with the reviewer's avatar, nickname, time, star rating, text and an
 * optional grid of pictures. The grid is a nested RecyclerView. Its three-column layout and
 * spacing decoration are set once when the holder is built. setData gives it a new
 * ProductCommentPicAdapter, built from the comma-separated pics string, on every bind.
 */
package com.pellatra.invest.product.adaper;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cjt2325.cameralibrary.image.ImageFactory;
import com.pellatra.frame_ui.base.recyclerview.BaseAdapter;
import com.pellatra.frame_ui.base.recyclerview.BaseHolder;
import com.pellatra.frame_ui.base.recyclerview.GridSpacingItemDecoration;
import com.pellatra.frame_ui.utils.ScreenHelper;
import com.pellatra.invest.R;
import com.pellatra.invest.network.bean.ProductComment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ProductCommentAdapter extends BaseAdapter<ProductComment> {

    public ProductCommentAdapter(List<ProductComment> list) {
        super(list);
    }

    @Override
    public BaseHolder getHolder(View v, int viewType) {
        return new ProductCommentHolder(v);
    }

    @Override
    public int getLayoutResId(int viewType) {
        return R.layout.item_product_comment;
    }

    class ProductCommentHolder extends BaseHolder<ProductComment> {

        RatingBar rb_item_evaluate;
        ImageView iv_item_pic;
        RecyclerView rlv_comment_pics;
        TextView tv_item_nickname;
        TextView tv_item_datetime;
        TextView tv_item_content;
        LinearLayout llt_item_pics;

        public ProductCommentHolder(View itemView) {
            super(itemView);
            rb_item_evaluate = (RatingBar) itemView.findViewById(R.id.rb_item_evaluate);
            iv_item_pic = (ImageView) itemView.findViewById(R.id.iv_item_pic);
            rlv_comment_pics = (RecyclerView) itemView.findViewById(R.id.rlv_comment_pics);
            tv_item_nickname = (TextView) itemView.findViewById(R.id.tv_item_nickname);
            tv_item_datetime = (TextView) itemView.findViewById(R.id.tv_item_datetime);
            tv_item_content = (TextView) itemView.findViewById(R.id.tv_item_content);
            llt_item_pics = (LinearLayout) itemView.findViewById(R.id.llt_item_pics);

            // This is done in the constructor, not in setData, so each holder adds the spacing
            // decoration only once. Adding it on every bind would stack the gaps. The spacing is
            // 3.5dp converted to pixels.
            rlv_comment_pics.setLayoutManager(new GridLayoutManager(rlv_comment_pics.getContext(), 3, RecyclerView.VERTICAL, false));
            GridSpacingItemDecoration itemDecoration = new GridSpacingItemDecoration(3,ScreenHelper.dp2px(rlv_comment_pics.getContext(),3.5f),false);
            rlv_comment_pics.addItemDecoration(itemDecoration);
        }

        @Override
        public void setData(ProductComment data, int position) {
            ImageFactory.get().loadCircleImage(iv_item_pic.getContext(), iv_item_pic, data.memberIcon);
            tv_item_nickname.setText(data.memberNickName);
            tv_item_datetime.setText(data.createTime);
            rb_item_evaluate.setRating(data.star);
            tv_item_content.setText(data.content);

            // A null or empty pics string hides the grid. Visibility is set in both branches
            // because holders are reused.
            if (TextUtils.isEmpty(data.pics)) {
                rlv_comment_pics.setVisibility(View.GONE);
            } else {
                rlv_comment_pics.setVisibility(View.VISIBLE);
                List<String> pics = null;
                try {
                    // Splits on commas. For example, "a.jpg,b.jpg," gives two entries, because
                    // String.split drops trailing empty strings. "a.jpg,,b.jpg" keeps an empty
                    // middle entry, which is passed to the picture adapter as is. Any exception
                    // falls back to an empty list, so the grid is shown with no cells.
                    pics = Arrays.asList(data.pics.split(","));
                    if (pics == null) {
                        pics = new ArrayList<>();
                    }
                } catch (Exception e) {
                    pics = new ArrayList<>();
                }
                // A fresh adapter on every bind makes the grid show only this comment's pictures,
                // never those of the comment the holder showed before.
                rlv_comment_pics.setAdapter(new ProductCommentPicAdapter(pics));
            }
        }

        @Override
        public void onRelease() {

        }
    }
}
