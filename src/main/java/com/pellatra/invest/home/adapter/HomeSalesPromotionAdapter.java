/*
 * Binds sales promotion beans into a horizontal strip that HomeSubAdapter creates for its 0x0c
 * rows. Each card is scaled once and gets a right margin unless it is last. Its inner block is
 * then sized so roughly three cards share the screen width, and the title is written as text.
 */
package com.pellatra.invest.home.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pellatra.frame_ui.bean.contacts.UIHomeSubListDataBean;
import com.pellatra.invest.R;
import com.yatoooon.screenadaptation.ScreenAdapterTools;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

public class HomeSalesPromotionAdapter extends BaseQuickAdapter<UIHomeSubListDataBean.SalesPromotionBean, BaseViewHolder> {

    public HomeSalesPromotionAdapter(int layoutResId, @Nullable List<UIHomeSubListDataBean.SalesPromotionBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UIHomeSubListDataBean.SalesPromotionBean item) {
        // the tag marks item views that were already scaled for the screen
        if(helper.itemView.getTag() != "111111"){
            ScreenAdapterTools.getInstance().loadView(helper.itemView);
            helper.itemView.setTag("111111");
        }

        View tabLayout = helper.getView(R.id.rlv_home_sales_layout);
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) tabLayout.getLayoutParams();
        // Only the last card drops its 10dp right margin, so the strip ends flush while earlier
        // cards stay spaced apart.
        if(helper.getAdapterPosition() == mData.size() -1){
            layoutParams.setMargins(0,0,0,0);
        }else {
            layoutParams.setMargins(0,0,UIUtil.dip2px(mContext,10),0);
        }
        tabLayout.setLayoutParams(layoutParams);

        View rltSalesUrl = helper.getView(R.id.rlt_home_sales_url);
        ViewGroup.LayoutParams lp = rltSalesUrl.getLayoutParams();
        // The width is the screen width minus 70dp, divided by three, and integer division drops
        // any remainder. For example, a 1080px screen at density 3 gives (1080 − 210) / 3 = 290px
        // per card.
        lp.width =  (UIUtil.getScreenWidth(mContext) - UIUtil.dip2px(mContext, 70)) / 3;
        rltSalesUrl.setLayoutParams(lp);

        helper.setText(R.id.tv_home_sales_promotion_title,item.title);

    }
}
