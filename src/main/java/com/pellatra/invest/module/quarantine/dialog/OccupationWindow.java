/*
 * Full-width popup with a two-level picker. The left list shows top-level occupation categories
 * using the highlighted style. The right list shows the children of the selected category. Tapping
 * a left row moves the highlight and swaps the right list's data. Tapping a right row passes that
 * child item to the caller's callback, while the popup itself stays open.
 */
package com.pellatra.invest.module.quarantine.dialog;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pellatra.frame_ui.bean.home.OccupationBean;
import com.pellatra.invest.R;
import com.pellatra.invest.module.quarantine.adapter.OccupationClassifyAdapter;

import java.util.List;

public class OccupationWindow extends PopupWindow {

    private Activity mContext;

    public OccupationWindow(Activity mContext, List<OccupationBean> occupationDataList, final OnClickCallBack selectClick) {
        super(mContext);
        this.mContext = mContext;
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT); // 设置宽度
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT); // 设置高度

        setOutsideTouchable(true); // 设置外面可触摸
        setFocusable(true); // 设置可聚焦
        // A ColorDrawable with alpha zero gives a transparent background, so the popup has a
        // background set alongside outside touches.
        this.setBackgroundDrawable(new ColorDrawable(0x000000));

        View mView = LayoutInflater.from(mContext).inflate(R.layout.popwin_edit_occupation_more, null, false);

        // 获取控件
        RecyclerView rlvClassifyLeft = mView.findViewById(R.id.rlv_classify_left);
        RecyclerView rlvClassifyRight = mView.findViewById(R.id.rlv_classify_right);

        rlvClassifyLeft.setLayoutManager(new LinearLayoutManager(mContext));
        OccupationClassifyAdapter leftAdapter = new OccupationClassifyAdapter(R.layout.item_agricultural_machinerys_classify, occupationDataList);
        // The right list starts with the first category's children, so occupationDataList must be
        // non-empty or get(0) throws.
        OccupationClassifyAdapter rightAdapter = new OccupationClassifyAdapter(R.layout.item_agricultural_machinerys_classify, occupationDataList.get(0).occupationBeanList);
        // Type 1 and position 0 are set before the adapter is attached, so the first category
        // appears highlighted on first bind.
        leftAdapter.setType(1);
        leftAdapter.setSelectPosition(0);
        rlvClassifyLeft.setAdapter(leftAdapter);
        leftAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                leftAdapter.setSelectPosition(position);
                // setNewData replaces the right adapter's contents with the clicked category's
                // child list.
                rightAdapter.setNewData(occupationDataList.get(position).occupationBeanList);
            }
        });
        rlvClassifyRight.setLayoutManager(new LinearLayoutManager(mContext));
        rlvClassifyRight.setAdapter(rightAdapter);
        rightAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The item is read from the right adapter's current data, so it belongs to
                // whichever category is selected now.
                OccupationBean occupationBean = rightAdapter.getData().get(position);
                // The callback is optional; with null, clicks on children do nothing.
                if (null != selectClick) selectClick.onClick(occupationBean);
            }
        });

        this.setContentView(mView); // 设置View
    }

    public interface OnClickCallBack {
        void onClick(OccupationBean occupationBean);
    }
}
