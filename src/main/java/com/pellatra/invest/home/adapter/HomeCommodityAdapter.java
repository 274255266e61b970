/*
 * Binds commodity beans into a horizontal strip of cards. HomeSubAdapter builds it for its 0x0b
 * rows, passing the row's commodityBeanList and a horizontal LinearLayoutManager. For each card it
 * scales the view once, sets a right margin on every card except the last, and writes the name and
 * two prices as text.
 */
package com.pellatra.invest.home.adapter;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pellatra.frame_ui.bean.contacts.UIHomeSubListDataBean;
import com.pellatra.invest.R;
import com.yatoooon.screenadaptation.ScreenAdapterTools;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

public class HomeCommodityAdapter extends BaseQuickAdapter<UIHomeSubListDataBean.CommodityBean, BaseViewHolder> {

    public HomeCommodityAdapter(int layoutResId, @Nullable List<UIHomeSubListDataBean.CommodityBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UIHomeSubListDataBean.CommodityBean item) {
        // the tag marks item views that were already scaled for the screen
        if(helper.itemView.getTag() != "111111"){
            ScreenAdapterTools.getInstance().loadView(helper.itemView);
            helper.itemView.setTag("111111");
        }

        View tabLayout = helper.getView(R.id.rlv_home_good_layout);
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) tabLayout.getLayoutParams();
        // Only the last position gets zero right margin. With 5 items, positions 0 to 3 get 16dp
        // of spacing and position 4 sits flush with the end of the strip.
        if(helper.getAdapterPosition() == mData.size() -1){
            layoutParams.setMargins(0,0,0,0);
        }else {
            layoutParams.setMargins(0,0,UIUtil.dip2px(mContext,16),0);
        }
        // The modified params object is set back on the view so the new margin takes effect.
        tabLayout.setLayoutParams(layoutParams);

        helper.setText(R.id.tv_home_good_name,item.good_name);
        // Both prices are concatenated after the same fixed prefix character. A null price field
        // therefore shows as the text "null", because Java string concatenation renders null that
        // way.
        helper.setText(R.id.tv_home_selling_price,"\uffe5"+item.selling_price);
        helper.setText(R.id.tv_home_price,"\uffe5"+item.price);


    }
}
