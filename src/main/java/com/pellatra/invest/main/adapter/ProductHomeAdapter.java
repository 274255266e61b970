/*
 * Builds the product home page as one vertical list in which each row comes from a
 * ProductHomeBean, and the bean's type field picks both the row layout and the holder that binds
 * it. Type 0 shows a top banner, 1 a five-column category grid, 2 a banner with two side covers, 3
 * a three-column recommendation grid, 4 a two-column hot product grid and 5 a horizontal tag
 * strip; any other type falls back to the hot row. Most rows bind by handing a list from the bean
 * to a new nested adapter. The nested grids turn off their own vertical scrolling so that the
 * outer list does the scrolling. Banner and cover taps go through BannerUtils.jumpRules with an
 * entry's jumpType, androidUrl and newsCategoryId.
 */
package com.pellatra.invest.main.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cjt2325.cameralibrary.image.ImageFactory;
import com.pellatra.frame_ui.base.recyclerview.BaseAdapter;
import com.pellatra.frame_ui.base.recyclerview.BaseHolder;
import com.pellatra.frame_ui.bean.banner.BannerReq;
import com.pellatra.frame_ui.bean.product.ProductHomeBean;
import com.pellatra.frame_ui.bean.product.ProductRecommendBean;
import com.pellatra.frame_ui.utils.ImageUtil;
import com.pellatra.invest.R;
import com.pellatra.invest.product.ProductCommonListActivity;
import com.pellatra.invest.util.BannerUtils;
import com.yatoooon.screenadaptation.ScreenAdapterTools;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ProductHomeAdapter extends BaseAdapter<ProductHomeBean> {

    public ProductHomeAdapter(List<ProductHomeBean> data) {
        super(data);
    }

    @Override
    public BaseHolder getHolder(View v, int viewType) {
        ScreenAdapterTools.getInstance().loadView(v);
        // The keys here must stay in step with getLayoutResId, because each holder's constructor
        // calls findViewById for views of the matching layout. Unknown types fall back to the hot
        // pair in both switches, so layout and holder still agree.
        switch (viewType) {
            case 0:
                return new ProductHomeTopBannerHolder(v);
            case 1:
                return new ProductHomeCategoryHolder(v);
            case 2:
                return new ProductHomeMiddleBannerHolder(v);
            case 3:
                return new ProductHomeRecommendHolder(v);
            case 4:
                return new ProductHomeHotHolder(v);
            case 5:
                return new ProductHomeTopTagHolder(v);
            default:
                return new ProductHomeHotHolder(v);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The type number comes straight from the bean at this position, so the same number picks
        // both layout and holder, and position must be inside the data list.
        return getData().get(position).type;
    }

    @Override
    public int getLayoutResId(int viewType) {
        switch (viewType) {
            case 0:
                return R.layout.item_product_home_top_banner;
            case 1:
                return R.layout.item_product_home_category;
            case 2:
                return R.layout.item_product_home_middle_banner;
            case 3:
                return R.layout.item_product_home_recommend;
            case 4:
                return R.layout.item_product_home_hot;
            case 5:
                return R.layout.item_product_home_top_tags;
            default:
                return R.layout.item_product_home_hot;
        }
    }


    class ProductHomeTopBannerHolder extends BaseHolder<ProductHomeBean> {

        Banner banner;

        public ProductHomeTopBannerHolder(View itemView) {
            super(itemView);
            banner = itemView.findViewById(R.id.item_product_banner);
        }

        @Override
        public void setData(ProductHomeBean data, int position) {
            // The double-brace ArrayList collects each entry's pic in list order, so image i lines
            // up with entry i of the dataList passed beside it. dataList must be non-null, or the
            // loop throws.
            BannerUtils.setBanner(banner, new ArrayList<String>() {
                {
                    for (BannerReq req : data.dataList) {
                        add(req.pic);
                    }
                }
            }, data.dataList, 5);
        }

        @Override
        public void onRelease() {

        }
    }

    class ProductHomeCategoryHolder extends BaseHolder<ProductHomeBean> {


        RecyclerView item_rlv_category;

        public ProductHomeCategoryHolder(View itemView) {
            super(itemView);
            item_rlv_category = itemView.findViewById(R.id.item_rlv_category);
            // The grid has five columns. Its vertical scrolling is off so it does not scroll
            // inside the page, and drags move the outer list instead.
            item_rlv_category.setLayoutManager(new GridLayoutManager(item_rlv_category.getContext(), 5) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
        }

        @Override
        public void setData(ProductHomeBean data, int position) {
            // A new nested adapter is built on every bind, so a recycled row always shows the
            // current bean's categories.
            ProductHomeCategoryAdapter mCategoryAdapter = new ProductHomeCategoryAdapter(data.mCategories);
            item_rlv_category.setAdapter(mCategoryAdapter);
        }

        @Override
        public void onRelease() {

        }
    }

    class ProductHomeMiddleBannerHolder extends BaseHolder<ProductHomeBean> {

        Banner banner;
        ImageView iv_middle_top_cover;
        ImageView iv_middle_bottom_cover;

        public ProductHomeMiddleBannerHolder(View itemView) {
            super(itemView);
            banner = itemView.findViewById(R.id.item_middle_banner);
            iv_middle_top_cover = itemView.findViewById(R.id.iv_middle_top_cover);
            iv_middle_bottom_cover = itemView.findViewById(R.id.iv_middle_bottom_cover);
        }

        @Override
        public void setData(ProductHomeBean data, int position) {

            // When the list is null or empty nothing below is set up, and the banner and both
            // covers keep whatever an earlier bind left on them.
            if (data.agriculturalSchoolZoneBeanList != null && data.agriculturalSchoolZoneBeanList.size() > 0) {
                // Only entry 0 goes into the banner. The titles list gets one empty string so that
                // the single image has a title.
                List<String> imges = new ArrayList<>();
                List<String> titles = new ArrayList<>();
                imges.add(data.agriculturalSchoolZoneBeanList.get(0).pic);
                titles.add("");
                banner.setBannerStyle(5);
                // MyLoader2 draws the banner image center-cropped and rounded.
                banner.setImageLoader(new MyLoader2());
                //设置图片集合
                banner.setImages(imges);
                //设置banner动画效果
                banner.setBannerAnimation(Transformer.Default);
                //设置标题集合
                banner.setBannerTitles(titles);
                //设置轮播时间
                banner.setDelayTime(3000);
                banner.isAutoPlay(true);
                // The click handler ignores the banner position and always jumps with entry 0, the
                // only image shown. start() is called after all the setters above, so the banner
                // starts with its images, loader and timing already set.
                banner.setIndicatorGravity(6).setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {
                        if (data.agriculturalSchoolZoneBeanList.get(0) == null)
                            return;
                        BannerUtils.jumpRules(banner.getContext(), data.agriculturalSchoolZoneBeanList.get(0).jumpType,
                                data.agriculturalSchoolZoneBeanList.get(0).androidUrl,
                                data.agriculturalSchoolZoneBeanList.get(0).newsCategoryId);
                    }
                }).start();


                // Both covers are hidden first so a recycled row does not keep a cover from an
                // earlier bind.
                iv_middle_top_cover.setVisibility(View.GONE);
                iv_middle_bottom_cover.setVisibility(View.GONE);
                // Two entries show one cover on top. Three or more entries show both covers, and
                // entries past index 2 are never shown.
                if (data.agriculturalSchoolZoneBeanList.size() == 2) {
                    // The cover images are loaded rounded from each entry's pic after it is passed
                    // through ImageUtil.formatImageLoadStr.
                    iv_middle_top_cover.setVisibility(View.VISIBLE);
                    iv_middle_bottom_cover.setVisibility(View.GONE);
                    ImageFactory.get().loadRoundImage(iv_middle_top_cover.getContext(), iv_middle_top_cover,
                            ImageUtil.formatImageLoadStr(data.agriculturalSchoolZoneBeanList.get(1).pic));
                } else if (data.agriculturalSchoolZoneBeanList.size() >= 3) {
                    iv_middle_top_cover.setVisibility(View.VISIBLE);
                    iv_middle_bottom_cover.setVisibility(View.VISIBLE);
                    ImageFactory.get().loadRoundImage(iv_middle_top_cover.getContext(), iv_middle_top_cover,
                            ImageUtil.formatImageLoadStr(data.agriculturalSchoolZoneBeanList.get(1).pic));
                    ImageFactory.get().loadRoundImage(iv_middle_bottom_cover.getContext(), iv_middle_bottom_cover,
                            ImageUtil.formatImageLoadStr(data.agriculturalSchoolZoneBeanList.get(2).pic));
                }

            }
            // Both cover listeners are set on every bind, even when the list is empty, and they
            // read the list at tap time. Each checks the size and the entry first, so a tap with
            // no entry behind it does nothing. Example: with three entries a top tap jumps with
            // entry 1 and a bottom tap with entry 2; with two entries the bottom tap returns at
            // once.
            iv_middle_top_cover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (data.agriculturalSchoolZoneBeanList == null || data.agriculturalSchoolZoneBeanList.size() <= 1 || data.agriculturalSchoolZoneBeanList.get(1) == null)
                        return;
                    BannerUtils.jumpRules(banner.getContext(), data.agriculturalSchoolZoneBeanList.get(1).jumpType,
                            data.agriculturalSchoolZoneBeanList.get(1).androidUrl,
                            data.agriculturalSchoolZoneBeanList.get(1).newsCategoryId);
                }
            });
            iv_middle_bottom_cover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (data.agriculturalSchoolZoneBeanList == null || data.agriculturalSchoolZoneBeanList.size() <= 2 || data.agriculturalSchoolZoneBeanList.get(2) == null)
                        return;
                    BannerUtils.jumpRules(banner.getContext(), data.agriculturalSchoolZoneBeanList.get(2).jumpType,
                            data.agriculturalSchoolZoneBeanList.get(2).androidUrl,
                            data.agriculturalSchoolZoneBeanList.get(2).newsCategoryId);
                }
            });
        }

        @Override
        public void onRelease() {
            // This is the only holder whose release does work: it hands the banner to the
            // library's releaseBanner.
            banner.releaseBanner();
        }


    }


    /**
     * The middle-banner loader casts the path to String. The cast holds here because only pic
     * strings are put into the image list. The view is center-cropped before the rounded load.
     */
    private class MyLoader2 extends ImageLoader {

        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageFactory.get().loadRoundImage(context, imageView, ImageUtil.formatImageLoadStr((String) path));
        }
    }

    /**
     * This loads the same rounded image as MyLoader2 but leaves the view's scale type as it is.
     */
    private class MyLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            ImageFactory.get().loadRoundImage(context, imageView, ImageUtil.formatImageLoadStr((String) path));


        }
    }

    class ProductHomeRecommendHolder extends BaseHolder<ProductHomeBean> {

        RecyclerView rlv_item_recommend;
        RelativeLayout rlt_good_recommend;

        public ProductHomeRecommendHolder(View itemView) {
            super(itemView);
            rlt_good_recommend=itemView.findViewById(R.id.rlt_good_recommend);
            rlv_item_recommend = itemView.findViewById(R.id.rlv_item_recommend);
            // The grid has three columns with its own vertical scrolling off. Since at most three
            // items are bound below, the recommendations fill a single row.
            rlv_item_recommend.setLayoutManager(new GridLayoutManager(rlv_item_recommend.getContext(), 3) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
        }

        @Override
        public void setData(ProductHomeBean data, int position) {
            // Show at most the first three recommendations
            List<ProductRecommendBean.RowsBean> datas = new ArrayList<>();
            // mRecommends and its rows must be non-null. Example: 7 rows become rows 0 to 2
            // through subList, while 2 rows are copied whole. Copying into datas gives the nested
            // adapter its own list rather than a view of the bean's list.
            if (data.mRecommends.rows.size() > 3) {
                datas.addAll(data.mRecommends.rows.subList(0, 3));
            } else {
                datas.addAll(data.mRecommends.rows);
            }
            ProductHomeRecommendAdapter mRecommendAdapter = new ProductHomeRecommendAdapter(datas);
            rlv_item_recommend.setAdapter(mRecommendAdapter);
            // The header opens ProductCommonListActivity with no extras, and its listener is
            // replaced on each bind.
            rlt_good_recommend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    v.getContext().startActivity(new Intent(rlt_good_recommend.getContext(), ProductCommonListActivity.class));
                }
            });
        }

        @Override
        public void onRelease() {

        }
    }

    class ProductHomeHotHolder extends BaseHolder<ProductHomeBean> {

        RecyclerView item_rlv_product_hot;

        public ProductHomeHotHolder(View itemView) {
            super(itemView);
            item_rlv_product_hot = itemView.findViewById(R.id.item_rlv_product_hot);
            // The grid has two columns and no vertical scrolling of its own. Unlike the
            // recommendation row, every entry is shown with no cap.
            item_rlv_product_hot.setLayoutManager(new GridLayoutManager(item_rlv_product_hot.getContext(), 2) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
        }

        @Override
        public void setData(ProductHomeBean data, int position) {
            // data.mHots must be non-null, and the hot adapter is rebuilt with the full rows list
            // on every bind.
            ProductHomeHotAdapter mHotAdapter = new ProductHomeHotAdapter(data.mHots.rows);
            item_rlv_product_hot.setAdapter(mHotAdapter);
        }

        @Override
        public void onRelease() {

        }
    }

    class ProductHomeTopTagHolder extends BaseHolder<ProductHomeBean> {

        RecyclerView rlv_item_tag;

        public ProductHomeTopTagHolder(View itemView) {
            super(itemView);
            rlv_item_tag = itemView.findViewById(R.id.rlv_item_tag);
            // The strip is horizontal and not reversed, so tags scroll sideways inside the row
            // while the page scrolls vertically.
            rlv_item_tag.setLayoutManager(new LinearLayoutManager(rlv_item_tag.getContext(), LinearLayoutManager.HORIZONTAL, false));
        }

        @Override
        public void setData(ProductHomeBean data, int position) {
            ProductHomeTopTagAdapter mTopTagAdapter = new ProductHomeTopTagAdapter(data.topTags);
            rlv_item_tag.setAdapter(mTopTagAdapter);
        }

        @Override
        public void onRelease() {

        }
    }
}
