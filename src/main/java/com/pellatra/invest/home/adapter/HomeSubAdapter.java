/*
 * Drives the home feed: a multi-type list of UIHomeSubListDataBean rows, each mapped to a layout
 * by its item type. News rows (2, 3, 4, 5, 7 and 13) read text and images from item.newsModel.
 * Rows 8, 9, 11, 12 and 14 each attach a new child adapter and layout manager to a nested
 * RecyclerView, using a list from the bean. Row 6 shows a city and registers its switch button for
 * child-click callbacks. The type field set by setType is forwarded to the nested news adapter and
 * chooses the heading on type 13 rows.
 */
package com.pellatra.invest.home.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pellatra.frame_ui.bean.contacts.UIHomeSubListDataBean;
import com.pellatra.invest.R;
import com.pellatra.invest.util.ImageGlideLoadUtil;
import com.yatoooon.screenadaptation.ScreenAdapterTools;

import java.util.List;

public class HomeSubAdapter extends BaseMultiItemQuickAdapter<UIHomeSubListDataBean, BaseViewHolder> {
    /**
     * Read at bind time only. A change affects rows bound afterwards, not rows already on screen.
     * Values 3 and 4 are the only ones tested, here and in HomeNewsListAdapter.
     */
    private int type;
    int[] ints = {1, 1, 1};

    public void setType(int type) {
        this.type = type;
    }

    public HomeSubAdapter(List<UIHomeSubListDataBean> data) {
        super(data);
        // Each key here must equal a case label in convert. The hex labels there are the same
        // numbers, so 0x0b is 11 and 0x0c is 12. Types 0, 1 and 10 have no layout registered.
        addItemType(2, R.layout.item_homoe_sub_one);
        addItemType(3, R.layout.item_homoe_sub_two);
        addItemType(4, R.layout.item_homoe_sub_three);
        addItemType(5, R.layout.item_homoe_sub_four);
        // Type 13 reuses the left-image layout that HomeNewsListUpAdapter uses for its type 1,
        // which is why case 13 writes to the tv_news_left_* ids.
        addItemType(13, R.layout.item_homoe_sub_new_up_left_eight);
        addItemType(6, R.layout.item_homoe_sub_five);
        addItemType(7, R.layout.item_homoe_sub_six);
        addItemType(8, R.layout.item_homoe_sub_seven);
        addItemType(9, R.layout.item_homoe_sub_eight);
        addItemType(11, R.layout.item_homoe_sub_top2);
        addItemType(12, R.layout.item_homoe_sub_top3);
        addItemType(14, R.layout.item_news_horizontal);
    }


    @Override
    protected void convert(BaseViewHolder helper, UIHomeSubListDataBean item) {
        // the tag marks item views that were already scaled for the screen
        if (helper.itemView.getTag() != "111111") {
            ScreenAdapterTools.getInstance().loadView(helper.itemView);
            helper.itemView.setTag("111111");
        }

        switch (helper.getItemViewType()) {
            case 0x02:
                // Special takes precedence over focus, so a model flagged as both shows "专题". In
                // this holder, setGone(id, true) makes the view visible and false removes it from
                // layout. That is why the badge is hidden only in the last branch.
                if (item.newsModel.isSpecial() == 1) {
                    helper.setGone(R.id.tv_home_special, true);
                    helper.setText(R.id.tv_home_special, "专题");
                } else if (item.newsModel.isFocus() == 1) {
                    helper.setGone(R.id.tv_home_special, true);
                    helper.setText(R.id.tv_home_special, "焦点");
                } else {
                    helper.setGone(R.id.tv_home_special, false);
                }
                helper.setText(R.id.tv_home_video_title, item.newsModel.getName());
                helper.setText(R.id.tv_home_video_time, item.newsModel.getReleaseTime());
                helper.setText(R.id.tv_home_video_preview, item.newsModel.readStr);
                // For video rows the image loaded is the model's videoUrl, drawn with a corner
                // value of 5 through ImageGlideLoadUtil.
                ImageGlideLoadUtil.getInstance().displayRoundImage(mContext, 5, item.newsModel.videoUrl, (ImageView) helper.getView(R.id.iv_type_one_recommend_bg));
                // The duration label shows only for a non-empty timeStr. setVisible(false) makes
                // it invisible but keeps its space, unlike setGone.
                if (!TextUtils.isEmpty(item.newsModel.timeStr)) {
                    helper.setText(R.id.video_timer, item.newsModel.timeStr);
                    helper.setVisible(R.id.video_timer, true);
                } else {
                    helper.setVisible(R.id.video_timer, false);
                }

                break;
            case 0x03:
                if (item.newsModel.isSpecial() == 1) {
                    helper.setGone(R.id.tv_home_special, true);
                    helper.setText(R.id.tv_home_special, "专题");
                } else if (item.newsModel.isFocus() == 1) {
                    helper.setGone(R.id.tv_home_special, true);
                    helper.setText(R.id.tv_home_special, "焦点");
                } else {
                    helper.setGone(R.id.tv_home_special, false);
                }
                helper.setText(R.id.tv_home_pic_title, item.newsModel.getName());
                helper.setText(R.id.tv_home_pic_time, item.newsModel.getReleaseTime());
                helper.setText(R.id.tv_home_pic_preview, item.newsModel.getReadStr());
                // The first picture always fills iv_type_one_bg. Only counts of 2 and 3 touch the
                // second and third image views; any other count hides them.
                if (item.newsModel.getNewsPicVoList() != null && item.newsModel.getNewsPicVoList().size() > 0) {
                    helper.setGone(R.id.llt_small_pic, true);
                    ImageGlideLoadUtil.getInstance().displayRoundImage(mContext, 5, item.newsModel.getNewsPicVoList().get(0).getPicUrl(), (ImageView) helper.getView(R.id.iv_type_one_bg));
                    // Every branch sets both extra views' visibility explicitly. Without this, a
                    // recycled row that last showed three pictures could keep stale images when
                    // rebound to a one-picture item.
                    switch (item.newsModel.getNewsPicVoList().size()) {
                        case 3:
                            helper.setGone(R.id.iv_type_two_bg, true);
                            helper.setGone(R.id.iv_type_three_bg, true);
                            ImageGlideLoadUtil.getInstance().displayRoundImage(mContext, 5, item.newsModel.getNewsPicVoList().get(1).getPicUrl(), (ImageView) helper.getView(R.id.iv_type_two_bg));
                            ImageGlideLoadUtil.getInstance().displayRoundImage(mContext, 5, item.newsModel.getNewsPicVoList().get(2).getPicUrl(), (ImageView) helper.getView(R.id.iv_type_three_bg));
                            break;
                        case 2:
                            ImageGlideLoadUtil.getInstance().displayRoundImage(mContext, 5, item.newsModel.getNewsPicVoList().get(1).getPicUrl(), (ImageView) helper.getView(R.id.iv_type_two_bg));
                            helper.setGone(R.id.iv_type_two_bg, true);
                            helper.setGone(R.id.iv_type_three_bg, false);
                            break;
                        default:
                            helper.setGone(R.id.iv_type_two_bg, false);
                            helper.setGone(R.id.iv_type_three_bg, false);
                            break;
                    }

                } else {
                    // With a null or empty picture list, the whole small-picture strip is removed,
                    // including the first image view.
                    helper.setGone(R.id.llt_small_pic, false);
                }


                break;
            case 0x04:
                if (item.newsModel.isSpecial() == 1) {
                    helper.setGone(R.id.tv_home_special, true);
                    helper.setText(R.id.tv_home_special, "专题");
                } else if (item.newsModel.isFocus() == 1) {
                    helper.setGone(R.id.tv_home_special, true);
                    helper.setText(R.id.tv_home_special, "焦点");
                } else {
                    helper.setGone(R.id.tv_home_special, false);
                }
                helper.setText(R.id.tv_home_big_pic_title, item.newsModel.getName());
                helper.setText(R.id.tv_home_big_pic_time, item.newsModel.getReleaseTime());
                helper.setText(R.id.tv_home_big_pic_preview, item.newsModel.getReadStr());

                // When there is no picture, a fixed placeholder resource replaces the image. This
                // keeps a recycled view from showing the previous item's picture.
                if (item.newsModel.getNewsPicVoList() != null && item.newsModel.getNewsPicVoList().size() > 0) {
                    ImageGlideLoadUtil.getInstance().displayRoundImage(mContext, 5, item.newsModel.getNewsPicVoList().get(0).getPicUrl(), (ImageView) helper.getView(R.id.iv_big_pic_recommend_bg));
                } else {
                    ((ImageView) helper.getView(R.id.iv_big_pic_recommend_bg)).setImageResource(R.mipmap.iv_zy_home_center_play_bg);
                }
                break;
            case 0x05:

                // The top divider line shows only on the first row of the list and is removed on
                // every later row.
                helper.setGone(R.id.view_top_line, helper.getAdapterPosition() == 0 ? true : false);

                if (item.newsModel.isSpecial() == 1) {
                    helper.setGone(R.id.tv_home_special, true);
                    helper.setText(R.id.tv_home_special, "专题");
                } else if (item.newsModel.isFocus() == 1) {
                    helper.setGone(R.id.tv_home_special, true);
                    helper.setText(R.id.tv_home_special, "焦点");
                } else {
                    helper.setGone(R.id.tv_home_special, false);
                }
                helper.setText(R.id.tv_type_four_title, item.newsModel.getName());
                // Type 5 writes time and preview into the same view ids that type 3 uses, while
                // its title goes to its own id.
                helper.setText(R.id.tv_home_pic_time, item.newsModel.getReleaseTime());
                helper.setText(R.id.tv_home_pic_preview, item.newsModel.getReadStr());
                if (item.newsModel.getNewsPicVoList() != null && item.newsModel.getNewsPicVoList().size() > 0) {
                    ImageGlideLoadUtil.getInstance().displayRoundImage(mContext, 5, item.newsModel.getNewsPicVoList().get(0).getPicUrl(), (ImageView) helper.getView(R.id.iv_type_four_recommend_bg));
                } else {
                    ((ImageView) helper.getView(R.id.iv_type_four_recommend_bg)).setImageResource(R.mipmap.iv_zy_home_center_play_bg);
                }

                break;
            case 0x06:
                // The click registered here is delivered to the adapter's child-click listener,
                // which the caller must set to react to city switching.
                helper.setText(R.id.tv_positioning_city, item.address);
                helper.addOnClickListener(R.id.tv_handoff_city);
                break;
            case 0x07:
                // Type 7 rows bind only the divider and the title, with no badge, time or image.
                helper.setGone(R.id.view_top_line, helper.getAdapterPosition() == 0 ? true : false);
                helper.setText(R.id.tv_new_title_one, item.newsModel.getName());


                break;
            case 0x08:
                RecyclerView rlvSubList = helper.getView(R.id.rlv_news_list);
                // A fresh child adapter is built on every bind of this row. setType runs before
                // setAdapter so the nested items get the right label when first laid out.
                HomeNewsListAdapter homeNewsListAdapter = new HomeNewsListAdapter(R.layout.item_homoe_sub_new_sevent, item.newsBeanList);
                homeNewsListAdapter.setType(type);
                homeNewsListAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                    }
                });
                rlvSubList.setAdapter(homeNewsListAdapter);
                rlvSubList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                break;
            case 0x09:

                RecyclerView rlvNewsListUp = helper.getView(R.id.rlv_news_list_up);
                // This nested list uses the default vertical orientation. The item list comes
                // straight from the bean and is not copied here.
                HomeNewsListUpAdapter homeNewsListUpAdapter = new HomeNewsListUpAdapter(item.newsUpBeanList);
                rlvNewsListUp.setAdapter(homeNewsListUpAdapter);
                rlvNewsListUp.setLayoutManager(new LinearLayoutManager(mContext));
                homeNewsListUpAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                    }
                });
                break;
            case 0x0b:
                RecyclerView rlvTop2Commodity = helper.getView(R.id.rlv_top2_commodity);
                // Commodity and promotion rows both build a horizontal, non-reversed nested list
                // from the bean's own list.
                HomeCommodityAdapter homeCommodityAdapter = new HomeCommodityAdapter(R.layout.item_top_commodity_layout, item.commodityBeanList);
                rlvTop2Commodity.setAdapter(homeCommodityAdapter);
                rlvTop2Commodity.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));

                break;
            case 0x0c:
                RecyclerView rlvTop2SalesPromotion = helper.getView(R.id.rlv_top2_sales_promotion);
                HomeSalesPromotionAdapter homeSalesPromotionAdapter = new HomeSalesPromotionAdapter(R.layout.item_top_sales_promotion_layout, item.salesPromotionBeanList);
                rlvTop2SalesPromotion.setAdapter(homeSalesPromotionAdapter);
                rlvTop2SalesPromotion.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));

                break;

            case 13:
                helper.setGone(R.id.view_top_line, helper.getAdapterPosition() == 0 ? true : false);

                if (item.newsModel.isSpecial() == 1) {
                    helper.setGone(R.id.tv_home_special, true);
                    helper.setText(R.id.tv_home_special, "专题");
                } else if (item.newsModel.isFocus() == 1) {
                    helper.setGone(R.id.tv_home_special, true);
                    helper.setText(R.id.tv_home_special, "焦点");
                } else {
                    helper.setGone(R.id.tv_home_special, false);
                }
                // The heading text is set only for types 3 and 4. For any other type, the heading
                // view is removed from layout.
                if (type == 3) {
                    helper.setText(R.id.biaoti,"新闻焦点");
                }else if(type == 4){
                    helper.setText(R.id.biaoti,"农业头条");
                }else{
                    helper.setGone(R.id.biaoti,false);
                }


                helper.setText(R.id.tv_news_left_title, item.newsModel.getName());
                helper.setText(R.id.tv_news_left_time, item.newsModel.getReleaseTime());
                helper.setText(R.id.tv_news_left_preview, item.newsModel.getReadStr());
                // As in types 4 and 5, the first picture is used when present, and otherwise the
                // placeholder resource is set.
                if (item.newsModel.getNewsPicVoList() != null && item.newsModel.getNewsPicVoList().size() > 0) {
                    ImageGlideLoadUtil.getInstance().displayRoundImage(mContext, 5, item.newsModel.getNewsPicVoList().get(0).getPicUrl(), (ImageView) helper.getView(R.id.iv_news_left_recommend_bg));
                } else {
                    ((ImageView) helper.getView(R.id.iv_news_left_recommend_bg)).setImageResource(R.mipmap.iv_zy_home_center_play_bg);
                }


                break;
            case 14:
                // The orientation is set on the manager before it is attached.
                // NewsHorizontalAdapter receives the context and the bean's topNewsList.
                RecyclerView rlvTitle = helper.getView(R.id.recycler_view);
                LinearLayoutManager headLineLayoutManager = new LinearLayoutManager(mContext);
                headLineLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                rlvTitle.setAdapter(new NewsHorizontalAdapter(mContext, item.topNewsList));
                rlvTitle.setLayoutManager(headLineLayoutManager);

                break;

        }
        // This runs after every case. The lookup returns null for layouts without a close_btn
        // view, so only layouts that contain one get it hidden.
        View view = helper.getView(R.id.close_btn);
        if (view != null) {
            view.setVisibility(View.GONE);
        }

    }

}
