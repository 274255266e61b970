/*
 * Shows category entries as cells sharing one layout and one holder; each cell's background comes
 * from the entry's res and its label from the entry's title.
 */
package com.pellatra.invest.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellatra.frame_ui.base.recyclerview.BaseAdapter;
import com.pellatra.frame_ui.base.recyclerview.BaseHolder;
import com.pellatra.frame_ui.bean.contacts.UIBliBliLiveListDataBean;
import com.pellatra.invest.R;

import java.util.List;

public class LiveTypeItemAdapter extends BaseAdapter<UIBliBliLiveListDataBean.DataBean> {

    public LiveTypeItemAdapter(List<UIBliBliLiveListDataBean.DataBean> infos) {
        super(infos);
    }

    @Override
    public BaseHolder getHolder(View v, int viewType) {
        return new LiveTypeItemHolder(v);
    }

    @Override
    public int getLayoutResId(int viewType) {
        return R.layout.item_live_type_item;
    }

    /**
     * Views are looked up once in the constructor and setData only assigns values, so rebinding a
     * recycled holder does no view searches.
     */
    class LiveTypeItemHolder extends BaseHolder<UIBliBliLiveListDataBean.DataBean> {
        //图片
        ImageView iv_item_pic;
        //标题
        TextView tv_item_title;

        public LiveTypeItemHolder(View itemView) {
            super(itemView);
            iv_item_pic = itemView.findViewById(R.id.iv_item_pic);
            tv_item_title = itemView.findViewById(R.id.tv_item_title);
        }

        @Override
        public void setData(UIBliBliLiveListDataBean.DataBean data, int position) {
            // res is used as a drawable resource id for the background, not as the image source,
            // so it is drawn across the view's bounds.
            iv_item_pic.setBackgroundResource(data.res);
            tv_item_title.setText(data.title);
        }

        @Override
        public void onRelease() {

        }
    }
}
