/*
 * Lists experts the user follows, taking the avatar, name, level name and position name from each
 * MyCollection's expert object. The adapter holds an ICollectionOpView given at construction. Each
 * row's attention button passes that expert's id to it and leaves what happens next to that
 * callback.
 */
package com.pellatra.invest.mine.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cjt2325.cameralibrary.image.ImageFactory;
import com.pellatra.frame_ui.base.recyclerview.BaseAdapter;
import com.pellatra.frame_ui.base.recyclerview.BaseHolder;
import com.pellatra.frame_ui.buiness.mine.ICollectionOpView;
import com.pellatra.invest.R;
import com.pellatra.invest.network.bean.MyCollection;

import java.util.List;

/**
 * 我的关注适配器
 */

public class MyAttentionAdapter extends BaseAdapter<MyCollection> {
    /**
     * Receives attention-button clicks for all rows. It is set once in the constructor and never
     * changed.
     */
    ICollectionOpView opView;

    public MyAttentionAdapter(List<MyCollection> datas, ICollectionOpView opView) {
        super(datas);
        this.opView = opView;

    }

    @Override
    public BaseHolder getHolder(View v, int viewType) {
        return new MyAttentionHolder(v);
    }

    @Override
    public int getLayoutResId(int viewType) {
        return R.layout.item_my_attention;
    }

    class MyAttentionHolder extends BaseHolder<MyCollection> {
        ImageView iv_item_pic;
        TextView tv_item_name;
        TextView tv_item_design;
        TextView tv_item_address;
        TextView tv_item_attention;

        public MyAttentionHolder(View itemView) {
            super(itemView);
            iv_item_pic = itemView.findViewById(R.id.iv_item_pic);
            tv_item_name = itemView.findViewById(R.id.tv_item_name);
            tv_item_design = itemView.findViewById(R.id.tv_item_design);
            tv_item_address = itemView.findViewById(R.id.tv_item_address);
            tv_item_attention = itemView.findViewById(R.id.tv_item_attention);
        }

        @Override
        public void setData(MyCollection data, final int position) {
            // Every shown field comes from getExpertVo(), which is called again for each view. The
            // MyCollection itself supplies no displayed text.
            ImageFactory.get().loadCircleImage(iv_item_pic.getContext(), iv_item_pic, data.getExpertVo().getHeadPic());
            tv_item_name.setText(data.getExpertVo().getName());
            tv_item_design.setText(data.getExpertVo().getLevelName());
            tv_item_address.setText(data.getExpertVo().getPositionName());
            // Replaced on every bind so that, after recycling, a click sends the id of the expert
            // now shown rather than a previous one.
            tv_item_attention.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    opView.onCollectionOp(data.getExpertVo().getId());
                }
            });
        }

        @Override
        public void onRelease() {

        }
    }
}
