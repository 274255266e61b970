/*
 * Shows message-center rows with a round icon, a name and a dot marker. In setData, count decides
 * whether the dot shows, the icon goes through the ImageFactory circle loader, and the description
 * line is always hidden.
 */
package com.pellatra.invest.mine.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cjt2325.cameralibrary.image.ImageFactory;
import com.pellatra.frame_ui.base.recyclerview.BaseAdapter;
import com.pellatra.frame_ui.base.recyclerview.BaseHolder;
import com.pellatra.frame_ui.bean.mine.MessageBean;
import com.pellatra.invest.R;

import java.util.List;

/**
 * 消息中心适配器
 */

public class MessageCenterListAdapter extends BaseAdapter<MessageBean> {
    public MessageCenterListAdapter(List<MessageBean> datas) {
        super(datas);
    }

    @Override
    public BaseHolder getHolder(View v, int viewType) {
        return new MessageCenterListHolder(v);
    }

    @Override
    public int getLayoutResId(int viewType) {
        return R.layout.item_msg_center_list;
    }

    class MessageCenterListHolder extends BaseHolder<MessageBean> {
        View view_dot;
        TextView tv_item_title;
        TextView tv_item_desc;
        ImageView iv_item_icon;

        public MessageCenterListHolder(View itemView) {
            super(itemView);
            view_dot = itemView.findViewById(R.id.view_dot);
            tv_item_title = itemView.findViewById(R.id.tv_item_title);
            tv_item_desc = itemView.findViewById(R.id.tv_item_desc);
            iv_item_icon = itemView.findViewById(R.id.iv_item_icon);
        }

        @Override
        public void setData(MessageBean data, final int position) {
            // Sets the dot in both branches because holders are recycled. A count of 3 shows it; a
            // later item with count 0 hides it again instead of keeping VISIBLE.
            if (data.count > 0) {
                view_dot.setVisibility(View.VISIBLE);
            } else {
                view_dot.setVisibility(View.GONE);
            }
            ImageFactory.get().loadCircleImage(iv_item_icon.getContext(), iv_item_icon, data.icon);
            tv_item_title.setText(data.name);
            // Hidden on every bind, so the description text is never shown. GONE also removes its
            // space from the layout.
            tv_item_desc.setVisibility(View.GONE);
        }

        @Override
        public void onRelease() {

        }
    }
}
