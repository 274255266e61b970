/*
 * Binds quarantine items into cells sized so that two fit across the screen, each showing a title
 * and a picture with rounded corners loaded through the shared image loader.
 */
package com.pellatra.invest.module.quarantine.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pellatra.frame_ui.bean.home.QuarantineQuarantineBean;
import com.pellatra.invest.R;
import com.pellatra.invest.widget.imgload.ImageGlideLoadUtil;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

public class QuarantineQuarantineAdapter extends BaseQuickAdapter<QuarantineQuarantineBean, BaseViewHolder> {

    public QuarantineQuarantineAdapter(int layoutResId, @Nullable List<QuarantineQuarantineBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, QuarantineQuarantineBean item) {
        View llt_layout = helper.getView(R.id.llt_quarantine_layout);
        // Example: on a 1080px screen at density 3, 40dp is 120px, giving (1080 - 120) / 2 = 480px
        // per cell. The width is written straight into the existing layout params before the cell
        // is laid out.
        llt_layout.getLayoutParams().width = (UIUtil.getScreenWidth(mContext) - UIUtil.dip2px(mContext, 40)) / 2;

        helper.setText(R.id.tv_title, item.name);
        // The last argument is a 5dp corner radius converted to pixels.
        ImageGlideLoadUtil.getInstance().loadRoundImg3(mContext, item.pic, (ImageView) helper.getView(R.id.iv_pic), 0, UIUtil.dip2px(mContext, 5));
    }
}
