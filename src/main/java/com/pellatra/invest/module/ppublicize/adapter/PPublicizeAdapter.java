/*
 * Drives the publicity home page as a multi-type list. The item type of each
 * UIHomePPublicizeListDataBean selects one of four layouts. convert then fills that section: a
 * two-column grid of cluster projects, a three-column grid of recommended products, a vertical
 * list of local features, or a banner with a page indicator. Item clicks open
 * PPublicizeDetailsActivity with a string id and name, or a product detail page through JumpUtils.
 * The "more" links open the full list activities. Each call to convert builds a fresh nested
 * adapter and listeners for its row.
 */
package com.pellatra.invest.module.ppublicize.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pellatra.frame_ui.bean.contacts.UIHomePPublicizeListDataBean;
import com.pellatra.invest.R;
import com.pellatra.invest.main.adapter.ProductHomeRecommendAdapter;
import com.pellatra.invest.module.ppublicize.InClusterProjectsActivity;
import com.pellatra.invest.module.ppublicize.PPublicizeDetailsActivity;
import com.pellatra.invest.product.ProductCommonListActivity;
import com.pellatra.invest.util.BannerUtils;
import com.pellatra.invest.util.JumpUtils;
import com.pellatra.invest.widget.custom.BannerIndicatorView;
import com.youth.banner.Banner;

import java.util.List;

public class PPublicizeAdapter extends BaseMultiItemQuickAdapter<UIHomePPublicizeListDataBean, BaseViewHolder> {


    public PPublicizeAdapter( List<UIHomePPublicizeListDataBean> data) {
        super(data);
        // The numbers 0 to 3 must equal the item types the beans report. They are also the case
        // labels in convert.
        addItemType(0 , R.layout.item_home_ppublicize_one_layout);
        addItemType(1 , R.layout.item_home_ppublicize_two_layout);
        addItemType(2 , R.layout.item_home_ppublicize_three_layout);
        addItemType(3 , R.layout.item_home_ppublicize_four_layout);

    }

    @Override
    protected void convert(BaseViewHolder helper, UIHomePPublicizeListDataBean item) {

        // A view type with no case below leaves its row unbound.
        switch (helper.getItemViewType()){

            case 0:
                //产业集群项目

                RecyclerView rlv_incluster_project = (RecyclerView) helper.getView(R.id.rlv_incluster_project);
                // The nested adapter is given item.inClusterProjectsList itself, so a click
                // position indexes straight into that list.
                InclusterProjectAdapter inclusterProjectAdapter = new InclusterProjectAdapter(R.layout.item_home_incluster_project,item.inClusterProjectsList);
                rlv_incluster_project.setLayoutManager(new GridLayoutManager(mContext,2));
                helper.getView(R.id.tv_ppublicize_more).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        InClusterProjectsActivity.openActivity(mContext);
                    }
                });
                inclusterProjectAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // No "type" is put here, so the details page falls back to 0 and shows the
                        // cluster-project title.
                        Bundle bundle = new Bundle();
                        bundle.putString("name", item.inClusterProjectsList.get(position).name);
                        // The id is put as a String because the details page reads it with
                        // getStringExtra, and that call returns null for an int extra.
                        bundle.putString("id", String.valueOf(item.inClusterProjectsList.get(position).id));
                        PPublicizeDetailsActivity.openActivity(mContext,bundle);

                    }
                });
                rlv_incluster_project.setAdapter(inclusterProjectAdapter);

                break;
            case 1:
                //优品推荐

                helper.getView(R.id.tv_good_recommended_more).setOnClickListener(view ->{
                    mContext.startActivity(new Intent(mContext, ProductCommonListActivity.class));
                });
                RecyclerView rlv_good_recommended = (RecyclerView) helper.getView(R.id.rlv_good_recommended);

                ProductHomeRecommendAdapter mAdapter=new ProductHomeRecommendAdapter(item.goodRecommendedList);
                // This is ProductHomeRecommendAdapter's own four-argument listener. position
                // indexes item.goodRecommendedList, the list the adapter was built with.
                mAdapter.setOnItemClickListener((itemView, viewType, data, position) -> {
                    JumpUtils.openProductDetailActivity(mContext,String.valueOf(item.goodRecommendedList.get(position).productId));

                });
                // With vertical scrolling turned off, the three-column grid does not scroll inside
                // the outer list, and its rows move with the page.
                rlv_good_recommended.setLayoutManager(new GridLayoutManager(mContext,3){

                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                });
                rlv_good_recommended.setAdapter(mAdapter);

                break;
            case 2:
                //本地特色风土人情

                RecyclerView rlv_local_features = (RecyclerView) helper.getView(R.id.rlv_local_features);
                LocalFeaturesAdapter mAdapter2 = new LocalFeaturesAdapter(R.layout.item_home_localfeatures,item.localFeaturesList);
                rlv_local_features.setLayoutManager(new LinearLayoutManager(mContext));
                mAdapter2.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        Bundle bundle = new Bundle();
                        // A type of 1 makes the details page show the "本地特色风土人情" title instead of
                        // the default.
                        bundle.putInt("type",1);
                        bundle.putString("name", item.localFeaturesList.get(position).name);
                        bundle.putString("id", String.valueOf(item.localFeaturesList.get(position).id));
                        PPublicizeDetailsActivity.openActivity(mContext,bundle);

                    }
                });
                rlv_local_features.setAdapter(mAdapter2);


                break;
            case 3:
                //banner

                Banner banner = (Banner) helper.getView(R.id.ppublicize_banner);
                BannerIndicatorView indicator_view = helper.getView(R.id.indicator_view);
                // The indicator gets one mark per entry in bannerList, starting at mark 0, so
                // bannerList must be non-null here. onPageSelected then moves the mark as the
                // banner pages.
                indicator_view.bind(item.bannerList.size(),0);
                banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int i, float v, int i1) {}

                    @Override
                    public void onPageSelected(int i) {
                        indicator_view.selectPosition(i);
                    }

                    @Override
                    public void onPageScrollStateChanged(int i) {}
                });
                // The indicator listener is attached before setBanner runs, so page changes from
                // the banner's first page on are reported.
                BannerUtils.setBanner(banner,item.bannerList,item.bannerList2,5);

                break;


        }



    }


}
