/*
 * Binds each recommended kitchen entry to a card. The card shows the name plus a fixed suffix, a
 * line of product names, and a header tinted with the item's colour string or given a default
 * rounded shape.
 */
package com.pellatra.invest.module.centralkitchen.adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pellatra.frame_ui.bean.home.CentralKitchenRecommendBean;
import com.pellatra.invest.R;

import java.util.List;

public class CentralizedDeliveryListAdapter extends BaseQuickAdapter<CentralKitchenRecommendBean, BaseViewHolder> {
    public CentralizedDeliveryListAdapter(int layoutResId, @Nullable List<CentralKitchenRecommendBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CentralKitchenRecommendBean item) {
        helper.setText(R.id.tv_title, item.name + "热卖清单");
        List<CentralKitchenRecommendBean.ProductMechanismVoListBean> productMechanismVoList = item.productMechanismVoList;
        String productNames = "";
        // Joins product names, each followed by a space, so ["Rice","Tofu"] becomes "Rice Tofu ".
        for (int i = 0; i < productMechanismVoList.size(); i++) {
            productNames += productMechanismVoList.get(i).productName + " ";
        }
        helper.setText(R.id.tv_content_detail, productNames);
            try {
                if(!TextUtils.isEmpty(item.colour)){
                    // Strips tab characters and adds a leading "#" when absent, so "\tFF8800"
                    // becomes "#FF8800" before parsing.
                    String colour = item.colour.replace("\t","");
                    if(!colour.contains("#")){
                        colour="#"+colour;
                    }
                    // mutate() gives this view its own drawable state, so tinting one card does
                    // not recolour other views that share the same background resource.
                    GradientDrawable drawable = (GradientDrawable) helper.getView(R.id.lltTop).getBackground().mutate();
                    drawable.setColor(Color.parseColor(colour));
                }else {
                    // An empty colour resets the header to the default shape, so a recycled view
                    // does not keep a previous item's tint.
                    helper.setBackgroundRes(R.id.lltTop,R.drawable.bg_shape_radius46);
                }

            } catch (Exception e) {
                // Reached when Color.parseColor rejects the string or the background is not a
                // GradientDrawable. Both cases fall back to the default rounded shape.
                helper.setBackgroundRes(R.id.lltTop,R.drawable.bg_shape_radius46);

            }

    }
}
