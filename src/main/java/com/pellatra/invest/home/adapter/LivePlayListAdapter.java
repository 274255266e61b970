/*
 * Drives a mixed home list whose rows take their layout from each item's type field. Type 0 is an
 * auto-playing banner, 1 a five-column grid of categories, and 2 or any other value a two-column
 * grid of recommended videos. getItemViewType, getLayoutResId and getHolder must map each type to
 * a matching layout and holder, because every holder looks up views by ids from its own layout.
 * The category and recommend rows build a fresh child adapter from the item's mDataBeans on every
 * bind. The recommend adapter also receives the BliBliLiveListView given here, so that taps on its
 * cells reach it.
 */
package com.pellatra.invest.home.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cjt2325.cameralibrary.image.ImageFactory;
import com.pellatra.frame_ui.base.recyclerview.BaseAdapter;
import com.pellatra.frame_ui.base.recyclerview.BaseHolder;
import com.pellatra.frame_ui.bean.contacts.UIBliBliLiveListDataBean;
import com.pellatra.frame_ui.buiness.bliblivideo.BliBliLiveListView;
import com.pellatra.frame_ui.utils.ImageUtil;
import com.pellatra.invest.R;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.loader.ImageLoader;

import java.util.List;

public class LivePlayListAdapter extends BaseAdapter<UIBliBliLiveListDataBean> {
    /**
     * Passed to every RecommendItemAdapter this adapter creates; that adapter calls onItemClick on
     * it when a cell is tapped.
     */
    private BliBliLiveListView mBliBliLiveListView;

    public LivePlayListAdapter(List<UIBliBliLiveListDataBean> infos, BliBliLiveListView bliBliLiveListView) {
        super(infos);
        mBliBliLiveListView = bliBliLiveListView;
    }

    @Override
    public BaseHolder getHolder(View v, int viewType) {
        switch (viewType) {
            case 0:
                return new TopBannerHolder(v);
            case 1:
                return new TypeListHolder(v);
            case 2:
                return new RecommendHolder(v);
            default:
                return new RecommendHolder(v);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Rows are typed by the data itself, so changing an item's type value changes which holder
        // and layout its row receives.
        return getData().get(position).type;
    }

    @Override
    public int getLayoutResId(int viewType) {
        // Values other than 0 and 1 fall back to the recommend layout, matching the default in
        // getHolder, so a RecommendHolder always finds rlv_item_recommend.
        switch (viewType) {
            case 0:
                return R.layout.item_live_top_banner;
            case 1:
                return R.layout.item_live_type_list;
            case 2:
                return R.layout.item_live_recommend;
            default:
                return R.layout.item_live_recommend;
        }
    }

    class TopBannerHolder extends BaseHolder<UIBliBliLiveListDataBean> {
        //轮播图
        Banner banner;

        public TopBannerHolder(View itemView) {
            super(itemView);
            banner = (Banner) itemView.findViewById(R.id.banner);
        }

        /**
         * Every bind reapplies the whole banner setup and calls start, taking images from
         * data.banners and titles from data.titles, with MyLoader rendering each image; 3000 is
         * passed as the delay between slides.
         */
        @Override
        public void setData(UIBliBliLiveListDataBean data, int position) {
            //设置banner样式
            banner.setBannerStyle(5);
            //设置图片加载器
            banner.setImageLoader(new MyLoader());
            //设置图片集合
            banner.setImages(data.banners);
            //设置banner动画效果
            banner.setBannerAnimation(Transformer.Default);
            //设置标题集合（当banner样式有显示title时）
            banner.setBannerTitles(data.titles);
            //设置自动轮播
            banner.isAutoPlay(true);
            //设置轮播时间
            banner.setDelayTime(3000);
            //设置指示器位置（当banner模式中有指示器时）
            banner.setIndicatorGravity(6).start();

        }

        /**
         * Frees the banner when the holder is released; the next setData configures and starts it
         * again.
         */
        @Override
        public void onRelease() {
            banner.releaseBanner();
        }
    }

    class TypeListHolder extends BaseHolder<UIBliBliLiveListDataBean> {
        //分类Recycle
        RecyclerView rlv_type_list;
        //分类RecycleAdapter
        LiveTypeItemAdapter mLiveTypeItemAdapter;

        public TypeListHolder(View itemView) {
            super(itemView);
            rlv_type_list = itemView.findViewById(R.id.rlv_type_list);
            // Five columns in vertical order, so categories wrap every five entries: twelve
            // entries fill three rows, the last holding two.
            rlv_type_list.setLayoutManager(new GridLayoutManager(rlv_type_list.getContext(), 5, GridLayoutManager.VERTICAL, false));
        }

        @Override
        public void setData(UIBliBliLiveListDataBean data, int position) {
            // A new adapter is made on each bind, so the grid always shows the current item's list
            // and nothing carries over from a recycled row.
            mLiveTypeItemAdapter = new LiveTypeItemAdapter(data.mDataBeans);
            rlv_type_list.setAdapter(mLiveTypeItemAdapter);
        }

        @Override
        public void onRelease() {

        }
    }

    class RecommendHolder extends BaseHolder<UIBliBliLiveListDataBean> {
        //推荐Recycle
        RecyclerView rlv_item_recommend;
        //推荐RecycleAdapter
        RecommendItemAdapter videoListAdapter;

        public RecommendHolder(View itemView) {
            super(itemView);
            rlv_item_recommend = itemView.findViewById(R.id.rlv_item_recommend);
            // Two columns, which the even/odd margins in RecommendItemAdapter assume to give equal
            // outer and inner gaps.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(rlv_item_recommend.getContext(), 2);
            rlv_item_recommend.setLayoutManager(gridLayoutManager);
        }

        @Override
        public void setData(UIBliBliLiveListDataBean data, int position) {
            videoListAdapter = new RecommendItemAdapter(R.layout.item_homoe_video_type_one, data.mDataBeans, mBliBliLiveListView);
            rlv_item_recommend.setAdapter(videoListAdapter);
        }

        @Override
        public void onRelease() {

        }
    }


    private class MyLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            // Each banner entry must be a String, because path is cast to one. It is passed
            // through ImageUtil.formatImageLoadStr before ImageFactory loads it into the view.
            ImageFactory.get().loadImage(context, imageView, ImageUtil.formatImageLoadStr((String) path));
        }
    }
}
