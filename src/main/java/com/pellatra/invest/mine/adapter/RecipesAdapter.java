/*
 * Lists collected recipes, each row showing the recipe's name, abstract, author nickname and
 * picture. An optional edit mode shows a tick icon that flips RecipesCollection.select. The
 * selection is kept on the data objects rather than in the holders, so it survives recycling and
 * rebinding.
 */
package com.pellatra.invest.mine.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cjt2325.cameralibrary.image.ImageFactory;
import com.pellatra.frame_ui.base.recyclerview.BaseAdapter;
import com.pellatra.frame_ui.base.recyclerview.BaseHolder;
import com.pellatra.invest.R;
import com.pellatra.invest.network.bean.RecipesCollection;

import java.util.List;

public class RecipesAdapter extends BaseAdapter<RecipesCollection> {
    
    /**
     * Shared by every row. setEdit stores it and calls notifyDataSetChanged so that bound rows
     * refresh and show or hide the tick icon.
     */
    private boolean edit;
    
    public void setEdit(boolean edit) {
        this.edit = edit;
        notifyDataSetChanged();
    }
    
    public RecipesAdapter(List<RecipesCollection> data) {
        super(data);
    }
    
    @Override
    public BaseHolder getHolder(View v, int viewType) {
        return new FaqHolder(v);
    }
    
    @Override
    public int getLayoutResId(int viewType) {
        return R.layout.item_recipes_collection;
    }
    
    class FaqHolder extends BaseHolder<RecipesCollection> {
        ImageView iv_item_pic;
        TextView tv_item_name;
        TextView tv_item_content;
        TextView tv_author;
        TextView tv_author_detail;
        ImageView iv_item;
        
        public FaqHolder(View itemView) {
            super(itemView);
            iv_item_pic = itemView.findViewById(R.id.iv_item_pic);
            tv_item_name = itemView.findViewById(R.id.tv_item_name);
            tv_item_content = itemView.findViewById(R.id.tv_item_content);
            tv_author_detail = itemView.findViewById(R.id.tv_author_detail);
            iv_item = itemView.findViewById(R.id.iv_item);
            tv_author = itemView.findViewById(R.id.tv_author);
        }
    
        @Override
        public void onRelease() {
        
        }
        
        @Override
        public void setData(RecipesCollection data, int position) {
            tv_item_name.setText(data.recipesVo.name);
            tv_item_content.setText(data.recipesVo.recipesAbstract);
            // When newsAuthorVo is null the author falls back to the fixed label "中央厨房". recipesVo
            // itself is required to be non-null, because it is read with no check.
            if (data.recipesVo.newsAuthorVo!=null) {
                tv_author_detail.setText(data.recipesVo.newsAuthorVo.nickname);
            }else {
                tv_author_detail.setText("中央厨房");
            }
            ImageFactory.get().loadImage(iv_item_pic.getContext(), iv_item_pic, data.recipesVo.pic);
            
            // Both visibility and icon are set from current state on every bind, so a recycled row
            // shows this item's select flag, not the one from its last item.
            iv_item.setVisibility(edit ? View.VISIBLE : View.GONE);
            iv_item.setBackgroundResource(
                    data.select ? R.mipmap.icon_rb_selected : R.mipmap.icon_rb_default);
            
            iv_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap flips the flag and redraws only this icon, without asking the adapter
                    // to rebind.
                    data.select = !data.select;
                    iv_item.setBackgroundResource(
                            data.select ? R.mipmap.icon_rb_selected : R.mipmap.icon_rb_default);
                }
            });
        }
    }
}
