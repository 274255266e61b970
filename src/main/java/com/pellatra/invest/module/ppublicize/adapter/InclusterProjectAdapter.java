/*
 * Binds each NewsModel to a grid cell: its name as the title and only its first picture. Before
 * binding, the cell's width is set so that two cells share the screen width minus a fixed margin.
 * PPublicizeAdapter uses it inside a two-column grid.
 */
package com.pellatra.invest.module.ppublicize.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cjt2325.cameralibrary.image.ImageFactory;
import com.pellatra.frame_ui.bean.news.NewsModel;
import com.pellatra.invest.R;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

public class InclusterProjectAdapter extends BaseQuickAdapter<NewsModel, BaseViewHolder> {

    public InclusterProjectAdapter(int layoutResId,@Nullable List<NewsModel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewsModel item) {
        LinearLayout llt =(LinearLayout) helper.getView(R.id.llt_incluster_project);
        ViewGroup.LayoutParams params = llt.getLayoutParams();

        // The width is the screen width minus 42 dp, halved. For example, a 1080 px screen where
        // 42 dp is 126 px gives (1080 - 126) / 2 = 477 px. The LayoutParams object is changed in
        // place.
        params.width= (int) ((UIUtil.getScreenWidth(mContext)-UIUtil.dip2px(mContext,42)) /2);
        helper.setText(R.id.tv_incluster_project_title,item.name);
        // Only the first picture is used. With a null or empty list, no image load is started for
        // this row and the picture is cleared.
        if (item.newsPicVoList != null && item.newsPicVoList.size() > 0) {
            ImageView iv = (ImageView) helper.getView(R.id.iv_incluster_project_pic);
            ImageFactory.get().loadImage(mContext, iv, item.newsPicVoList.get(0).picUrl);
        } else {
            ((ImageView) helper.getView(R.id.iv_incluster_project_pic)).setImageDrawable(null);
        }
    }
}
