/*
 * Binds market news beans to rows that show the abstract, up to three rounded thumbnails and
 * author details. convert lays out the pictures first, then uses selectType to pick one of two
 * author layouts, so selectType must be set before rows are bound. getReadStr shortens the read
 * count shown in one of those layouts. Each choice sets visibility in both branches, so a recycled
 * holder always shows the layout of its current bean.
 */
package com.pellatra.invest.module.lookmarket.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pellatra.frame_ui.bean.home.ProductMarketComNewsListBean;
import com.pellatra.invest.R;
import com.pellatra.invest.util.ImageGlideLoadUtil;

import java.util.List;

public class LookMarketSubDynamicAdapter2 extends BaseQuickAdapter<ProductMarketComNewsListBean, BaseViewHolder> {
    /**
     * Chooses the author layout in convert: 2 gives the compact row with name, time and read
     * count, and any other value, including the default 0, gives the avatar row.
     */
    private int selectType;

    public void setSelectType(int selectType) {
        this.selectType = selectType;
    }

    public LookMarketSubDynamicAdapter2(int layoutResId, @Nullable List<ProductMarketComNewsListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductMarketComNewsListBean bean) {
        helper.setText(R.id.iv_content, bean.newsAbstract);
        // The first picture loads whenever the list is non-empty; the second and third slots are
        // shown only for lists of exactly two or three and hidden otherwise.
        if (bean.newsPicVoList != null && bean.newsPicVoList.size() > 0) {
            // setGone with true makes the view visible and with false removes it from layout, and
            // every visibility call in this method uses it that way.
            helper.setGone(R.id.llt_pic, true);
            ImageGlideLoadUtil.getInstance().displayRoundImage(mContext, 5, bean.newsPicVoList.get(0).picUrl, (ImageView) helper.getView(R.id.iv_type_one_bg));
            switch (bean.newsPicVoList.size()) {
                case 2:
                    ImageGlideLoadUtil.getInstance().displayRoundImage(mContext, 5, bean.newsPicVoList.get(1).picUrl, (ImageView) helper.getView(R.id.iv_type_two_bg));
                    helper.setGone(R.id.iv_type_two_bg, true);
                    helper.setGone(R.id.iv_type_three_bg, false);
                    break;
                case 3:
                    helper.setGone(R.id.iv_type_two_bg, true);
                    helper.setGone(R.id.iv_type_three_bg, true);
                    ImageGlideLoadUtil.getInstance().displayRoundImage(mContext, 5, bean.newsPicVoList.get(1).picUrl, (ImageView) helper.getView(R.id.iv_type_two_bg));
                    ImageGlideLoadUtil.getInstance().displayRoundImage(mContext, 5, bean.newsPicVoList.get(2).picUrl, (ImageView) helper.getView(R.id.iv_type_three_bg));
                    break;
                default:
                    helper.setGone(R.id.iv_type_two_bg, false);
                    helper.setGone(R.id.iv_type_three_bg, false);
                    break;
            }
        } else {
            helper.setGone(R.id.llt_pic, false);
        }
        if (selectType == 2) {
            if (bean.newsAuthorVo != null) {
                helper.setText(R.id.tv_user_name, bean.newsAuthorVo.name);
                helper.setText(R.id.tv_time, bean.newsAuthorVo.createTime);
            }
            helper.setText(R.id.tv_read_number, getReadStr(bean.totalRead) + "阅读");
            // Hides the avatar block and shows the compact author row; the else branch does the
            // reverse.
            helper.setGone(R.id.rlv_info, false);
            helper.setGone(R.id.rlt_user_info, true);
        } else {
            if (bean.newsAuthorVo != null) {
                ImageGlideLoadUtil.getInstance().displayCircleImage(mContext, bean.newsAuthorVo.headPic, (ImageView) helper.getView(R.id.iv_head));
                helper.setText(R.id.tv_name, bean.newsAuthorVo.name);
                helper.setText(R.id.tv_create_time, bean.newsAuthorVo.createTime);
            }
            helper.setGone(R.id.rlv_info, true);
            helper.setGone(R.id.rlt_user_info, false);
        }
    }
    /**
     * Abbreviates a read count using integer division, which truncates. 25000 gives "2W", 1500
     * gives "1k", and 10000 is not over 10000, so it becomes "10k". Counts of 1000 or less are
     * shown as they are.
     */
    public String getReadStr(Integer number) {
        if (number > 10000) {
            return (number / 10000) + "W";
        } else if (number > 1000) {
            return (number / 1000) + "k";
        } else {
            return number + "";
        }
    }
}
