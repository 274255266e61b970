/*
 * Builds a home feed as one grouped RecyclerView section: a header holding a horizontal row of
 * eight shortcut tabs, an image banner and a three-tile zone, followed by news rows taken from the
 * list passed to the constructor. Banner and zone data arrive later through the two setters, and
 * each setter re-binds only the header. Rows are read straight from that list by child position.
 * Each row's fieldType picks both its layout and its binding branch. A stored preference can hide
 * all rows, and a row's close button removes it from the shared list and records its id.
 */
package com.pellatra.invest.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.pellatra.frame_ui.bean.banner.BannerReq;
import com.pellatra.frame_ui.bean.contacts.UIHomeSubListDataBean;
import com.pellatra.frame_ui.bean.home.AgriculturalSchoolZoneBean;
import com.pellatra.frame_ui.bean.news.NewsModel;
import com.pellatra.invest.network.SPUtils;
import com.pellatra.invest.CYApplication;
import com.pellatra.invest.R;
import com.pellatra.invest.module.agmachinery.AgriculturalMachineryActivity;
import com.pellatra.invest.module.agriculturalschool.AgriculturalSchoolActivity;
import com.pellatra.invest.module.centralkitchen.CentralKitchenActivity;
import com.pellatra.invest.module.encyclopedia.AgriculturalEncyclopedicActivity;
import com.pellatra.invest.module.fruitseedlings.FruitSeedlingsActivity;
import com.pellatra.invest.module.lookmarket.LookMarketActivity;
import com.pellatra.invest.module.ppublicize.PPublicizeActivity;
import com.pellatra.invest.module.quarantine.QuarantineQuarantineActivity;
import com.pellatra.invest.util.BannerUtils;
import com.pellatra.invest.util.ImageGlideLoadUtil;
import com.yatoooon.screenadaptation.ScreenAdapterTools;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

/**
 * The group count is fixed at one, so every group position is 0 and each child position indexes
 * dataBeanXList directly.
 */
public class HomeV2Adapter extends GroupedRecyclerViewAdapter {

    /**
     * The eight tabs are added in a fixed order because the header's click handler maps positions
     * 0 to 7 to one screen each, so reordering entries here without changing that switch opens the
     * wrong screen. The list argument is stored by reference, not copied, so rows removed by a
     * close button also disappear from the caller's list.
     */
    public HomeV2Adapter(Context context, List<UIHomeSubListDataBean> dataBeanXList) {
        super(context);
        this.dataBeanXList = dataBeanXList;
        topTabBeanList.add(new UIHomeSubListDataBean.TopTabBean("", "生产宣传"));
        topTabBeanList.add(new UIHomeSubListDataBean.TopTabBean("", "中央厨房"));
        topTabBeanList.add(new UIHomeSubListDataBean.TopTabBean("", "农技学堂"));
        topTabBeanList.add(new UIHomeSubListDataBean.TopTabBean("", "检疫检验"));
        topTabBeanList.add(new UIHomeSubListDataBean.TopTabBean("", "农业百科"));
        topTabBeanList.add(new UIHomeSubListDataBean.TopTabBean("", "看行情"));
        topTabBeanList.add(new UIHomeSubListDataBean.TopTabBean("", "看农机"));
        topTabBeanList.add(new UIHomeSubListDataBean.TopTabBean("", "果苗严选"));
    }

    /**
     * Filled once in the constructor and handed to a new tab adapter on every header bind.
     */
    private List<UIHomeSubListDataBean.TopTabBean> topTabBeanList = new ArrayList<>();
    private List<UIHomeSubListDataBean> dataBeanXList;
    /**
     * Null until setBannerData is called; the header skips the banner while this is null or empty.
     */
    private List<BannerReq> bannerData;
    /**
     * Null until setSpecialDetailVoList is called; while null or empty, the header leaves the
     * zone's visibility as it is.
     */
    private List<AgriculturalSchoolZoneBean.SpecialDetailVoListBean> specialDetailVoList;

    /**
     * Stores the new list and asks the header of group 0 to re-bind, which re-runs
     * onBindHeaderViewHolder without touching the rows.
     */
    public void setBannerData(List<BannerReq> bannerData) {
        this.bannerData = bannerData;
        notifyHeaderChanged(0);
    }

    /**
     * Same flow as setBannerData: the zone is only redrawn through the header re-bind.
     */
    public void setSpecialDetailVoList(List<AgriculturalSchoolZoneBean.SpecialDetailVoListBean> specialDetailVoList) {
        this.specialDetailVoList = specialDetailVoList;
        notifyHeaderChanged(0);
    }

    @Override
    public int getGroupCount() {
        return 1;
    }


    @Override
    public int getChildrenCount(int groupPosition) {
        // The preference "news_push_message_notice" is read on every call and defaults to true.
        // When it is false, the group reports zero children and only the header shows, although
        // dataBeanXList keeps its items. When it is true, a list of 12 items gives 12 rows.
        return ((boolean) SPUtils.getUserParams(mContext, "news_push_message_notice", true)) ? dataBeanXList.size() : 0;
    }

    @Override
    public boolean hasHeader(int groupPosition) {
        return true;
    }

    @Override
    public boolean hasFooter(int groupPosition) {
        return false;
    }

    @Override
    public int getChildViewType(int groupPosition, int childPosition) {
        // The item's fieldType doubles as the view type, which then picks the layout in
        // getChildLayout and the branch in onBindChildViewHolder.
        return dataBeanXList.get(childPosition).fieldType;
    }

    @Override
    public int getHeaderLayout(int viewType) {
        return R.layout.layout_home_v2_header;
    }

    @Override
    public int getFooterLayout(int viewType) {
        return 0;
    }

    @Override
    public int getChildLayout(int viewType) {
        // View types 2, 3, 4, 5 and 13 each get their own layout. Any other value, for example 7,
        // falls back to the type-2 layout, but the default branch of onBindChildViewHolder fills
        // nothing in it except the close button.
        switch (viewType) {
            case 2:
                return R.layout.item_homoe_sub_one;
            case 3:
                return R.layout.item_homoe_sub_two;
            case 4:
                return R.layout.item_homoe_sub_three;
            case 5:
                return R.layout.item_homoe_sub_four;
            case 13:
                return R.layout.item_homoe_sub_new_up_left_eight;
        }
        return R.layout.item_homoe_sub_one;
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {
        // The tag is a marker, so ScreenAdapterTools scales a view only on its first bind; a
        // recycled view that already carries the tag is not scaled a second time.
        if (!"111111".equals(holder.itemView.getTag())) {
            ScreenAdapterTools.getInstance().loadView(holder.itemView);
            holder.itemView.setTag("111111");
        }
        //版块
        RecyclerView recyclerView = holder.get(R.id.recycler_view);
        // A new tab adapter and layout manager are created on each header bind, both over the same
        // topTabBeanList.
        HomeTopTabAdapter tabAdapter = new HomeTopTabAdapter(R.layout.item_top_tab_layout, topTabBeanList);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(tabAdapter);
        tabAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Every tab requires login. The "isLogin" preference defaults to false, so a
                // missing value sends the user to login instead of opening the tab's screen.
                boolean mIsLogin = (boolean) com.pellatra.invest.network.SPUtils.getUserParams("isLogin", false);
                if (!mIsLogin) {
                    CYApplication.sInstance.startLogin();
                    return;
                }

                // Positions follow the insertion order in the constructor; a position outside 0 to
                // 7 matches no case and does nothing.
                switch (position) {
                    case 0:
                        PPublicizeActivity.openActivity(mContext);
                        break;
                    case 1:
                        CentralKitchenActivity.openActivity(mContext);
                        break;
                    case 2:
                        AgriculturalSchoolActivity.openActivity(mContext);
                        break;
                    case 3:
                        QuarantineQuarantineActivity.openActivity(mContext);
                        break;
                    case 4:
                        AgriculturalEncyclopedicActivity.openActivity(mContext);
                        break;
                    case 5:
                        LookMarketActivity.openActivity(mContext);
                        break;
                    case 6:
                        AgriculturalMachineryActivity.openActivity(mContext);
                        break;
                    case 7:
                        FruitSeedlingsActivity.openActivity(mContext);
                        break;
                }
            }
        });


        //Banner区域
        Banner mBanner = holder.get(R.id.home_banner);
        // The banner is only filled when there is at least one entry; with null or empty data its
        // visibility is left unchanged.
        if (bannerData != null && bannerData.size() > 0) {
            mBanner.setVisibility(View.VISIBLE);
            List<String> mData = new ArrayList<>();
            // The picture addresses are collected in the same order as bannerData, so
            // BannerUtils.setBanner gets two parallel lists in which index i of each describes the
            // same banner.
            for (BannerReq re : bannerData) {
                mData.add(re.pic);
            }
            BannerUtils.setBanner(mBanner, mData, bannerData, 0);
        }

        //专区
        if (specialDetailVoList != null && specialDetailVoList.size() > 0) {
            holder.get(R.id.zhuanqu).setVisibility(View.VISIBLE);

            holder.get(R.id.tv_top1_more).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The "more" link also checks login before it opens the agricultural school
                    // screen.
                    boolean mIsLogin = (boolean) com.pellatra.invest.network.SPUtils.getUserParams("isLogin", false);
                    if (!mIsLogin) {
                        CYApplication.sInstance.startLogin();
                        return;
                    }
                    AgriculturalSchoolActivity.openActivity(mContext);
                }
            });

            holder.get(R.id.frame_top_play_left).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Each tile reads its entry when it is clicked, not when it is bound, so it
                    // uses whatever list setSpecialDetailVoList has stored by then. A null entry
                    // is ignored, then login is checked, and then jumpRules gets that entry's
                    // jumpType, androidUrl and newsCategoryId.
                    if (specialDetailVoList.get(0) == null)
                        return;
                    boolean mIsLogin = (boolean) com.pellatra.invest.network.SPUtils.getUserParams("isLogin", false);
                    if (!mIsLogin) {
                        CYApplication.sInstance.startLogin();
                        return;
                    }
                    BannerUtils.jumpRules(mContext, specialDetailVoList.get(0).jumpType, specialDetailVoList.get(0).androidUrl, specialDetailVoList.get(0).newsCategoryId);
                }
            });
            // The center tile follows the same rule as the left tile, using entry 1.
            holder.get(R.id.frame_top_play_center).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (specialDetailVoList.get(1) == null)
                        return;
                    boolean mIsLogin = (boolean) com.pellatra.invest.network.SPUtils.getUserParams("isLogin", false);
                    if (!mIsLogin) {
                        CYApplication.sInstance.startLogin();
                        return;
                    }
                    BannerUtils.jumpRules(mContext, specialDetailVoList.get(1).jumpType, specialDetailVoList.get(1).androidUrl, specialDetailVoList.get(1).newsCategoryId);
                }
            });
            // The right tile follows the same rule, using entry 2.
            holder.get(R.id.frame_top_play_right).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (specialDetailVoList.get(2) == null)
                        return;
                    boolean mIsLogin = (boolean) com.pellatra.invest.network.SPUtils.getUserParams("isLogin", false);
                    if (!mIsLogin) {
                        CYApplication.sInstance.startLogin();
                        return;
                    }
                    BannerUtils.jumpRules(mContext, specialDetailVoList.get(2).jumpType, specialDetailVoList.get(2).androidUrl, specialDetailVoList.get(2).newsCategoryId);
                }
            });

            // Only the left tile gets a title text; every tile image is loaded as a rounded
            // picture with a corner value of 5.
            holder.setText(R.id.tv_top_left_title, specialDetailVoList.get(0).detail);
            ImageGlideLoadUtil.getInstance().displayRoundImage(mContext, 5, specialDetailVoList.get(0).pic, (ImageView) holder.get(R.id.iv_top_left_video));

            // Tile visibility follows the entry count. With 1 entry only the left tile shows. With
            // 2 entries the center tile shows entry 1's picture and the right tile is GONE. With 3
            // or more entries all three show, and entries after index 2 are not used.
            if (specialDetailVoList.size() == 1){
                holder.get(R.id.frame_top_play_center).setVisibility(View.GONE);
                holder.get(R.id.frame_top_play_right).setVisibility(View.GONE);

            }else if (specialDetailVoList.size() == 2){
                holder.get(R.id.frame_top_play_center).setVisibility(View.VISIBLE);
                holder.get(R.id.frame_top_play_right).setVisibility(View.GONE);
                ImageGlideLoadUtil.getInstance().displayRoundImage(mContext, 5, specialDetailVoList.get(1).pic, (ImageView) holder.get(R.id.iv_top_center_video));
            }else {
                holder.get(R.id.frame_top_play_center).setVisibility(View.VISIBLE);
                holder.get(R.id.frame_top_play_right).setVisibility(View.VISIBLE);
                ImageGlideLoadUtil.getInstance().displayRoundImage(mContext, 5, specialDetailVoList.get(1).pic, (ImageView) holder.get(R.id.iv_top_center_video));
                ImageGlideLoadUtil.getInstance().displayRoundImage(mContext, 5, specialDetailVoList.get(2).pic, (ImageView) holder.get(R.id.iv_top_right_video));
            }
        }


    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {

    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition) {
        // Same one-time scaling marker as in the header.
        if (!"111111".equals(holder.itemView.getTag())) {
            ScreenAdapterTools.getInstance().loadView(holder.itemView);
            holder.itemView.setTag("111111");
        }

        // The row's NewsModel is fetched by child position, and the view type chosen by
        // getChildViewType selects the branch below.
        NewsModel newsModel = dataBeanXList.get(childPosition).newsModel;
        switch (holder.getItemViewType()) {
            case 2:
                // The special badge takes precedence over the focus badge: a model with both flags
                // set to 1 shows the special label. When neither flag is set, the badge is hidden
                // explicitly so that a recycled view does not keep the previous row's badge.
                if (newsModel.isSpecial() == 1) {
                    holder.setText(R.id.tv_home_special, "专题");
                    holder.get(R.id.tv_home_special).setVisibility(View.VISIBLE);
                } else if (newsModel.isFocus() == 1) {
                    holder.get(R.id.tv_home_special).setVisibility(View.VISIBLE);
                    holder.setText(R.id.tv_home_special, "焦点");
                } else {
                    holder.get(R.id.tv_home_special).setVisibility(View.GONE);
                }

                holder.setText(R.id.tv_home_video_title, newsModel.getName());
                holder.setText(R.id.tv_home_video_time, newsModel.getReleaseTime());
                holder.setText(R.id.tv_home_video_preview, newsModel.getReadStr());
                // In this row type the rounded image is loaded from videoUrl, and the duration
                // label is only shown when timeStr is non-empty.
                ImageGlideLoadUtil.getInstance().displayRoundImage(mContext, 5, newsModel.videoUrl, (ImageView) holder.get(R.id.iv_type_one_recommend_bg));
                if (!TextUtils.isEmpty(newsModel.timeStr)) {
                    holder.setText(R.id.video_timer, newsModel.timeStr);
                    holder.setVisible(R.id.video_timer, true);
                } else {
                    holder.setVisible(R.id.video_timer, false);
                }
                break;
            case 3:
                if (newsModel.isSpecial() == 1) {
                    holder.setText(R.id.tv_home_special, "专题");
                    holder.get(R.id.tv_home_special).setVisibility(View.VISIBLE);
                } else if (newsModel.isFocus() == 1) {
                    holder.get(R.id.tv_home_special).setVisibility(View.VISIBLE);
                    holder.setText(R.id.tv_home_special, "焦点");
                } else {
                    holder.get(R.id.tv_home_special).setVisibility(View.GONE);
                }

                holder.setText(R.id.tv_home_pic_title, newsModel.getName());
                holder.setText(R.id.tv_home_pic_time, newsModel.getReleaseTime());
                holder.setText(R.id.tv_home_pic_preview, newsModel.getReadStr());

                // The first picture always fills the first slot. A count of 1 hides the second and
                // third slots, 2 shows the second, and 3 shows both. Counts above three match none
                // of these branches, so the second and third views keep whatever an earlier bind
                // left in them.
                if (newsModel.getNewsPicVoList() != null && newsModel.getNewsPicVoList().size() > 0) {
                    holder.get(R.id.llt_small_pic).setVisibility(View.VISIBLE);

                    ImageGlideLoadUtil.getInstance().displayRoundImage(mContext, 5, newsModel.getNewsPicVoList().get(0).getPicUrl(), (ImageView) holder.get(R.id.iv_type_one_bg));
                    int count = newsModel.getNewsPicVoList().size();
                    if (count == 1) {
                        holder.get(R.id.iv_type_two_bg).setVisibility(View.GONE);
                        holder.get(R.id.iv_type_three_bg).setVisibility(View.GONE);
                    } else if (count == 2) {
                        ImageGlideLoadUtil.getInstance().displayRoundImage(mContext, 5, newsModel.getNewsPicVoList().get(1).getPicUrl(), (ImageView) holder.get(R.id.iv_type_two_bg));
                        holder.get(R.id.iv_type_two_bg).setVisibility(View.VISIBLE);
                        holder.get(R.id.iv_type_three_bg).setVisibility(View.GONE);
                    } else if (count == 3) {
                        holder.get(R.id.iv_type_two_bg).setVisibility(View.VISIBLE);
                        holder.get(R.id.iv_type_three_bg).setVisibility(View.VISIBLE);
                        ImageGlideLoadUtil.getInstance().displayRoundImage(mContext, 5, newsModel.getNewsPicVoList().get(1).getPicUrl(), (ImageView) holder.get(R.id.iv_type_two_bg));
                        ImageGlideLoadUtil.getInstance().displayRoundImage(mContext, 5, newsModel.getNewsPicVoList().get(2).getPicUrl(), (ImageView) holder.get(R.id.iv_type_three_bg));
                    }
                } else
                    holder.get(R.id.llt_small_pic).setVisibility(View.GONE);
                break;
            case 4:
                if (newsModel.isSpecial() == 1) {
                    holder.setText(R.id.tv_home_special, "专题");
                    holder.get(R.id.tv_home_special).setVisibility(View.VISIBLE);
                } else if (newsModel.isFocus() == 1) {
                    holder.get(R.id.tv_home_special).setVisibility(View.VISIBLE);
                    holder.setText(R.id.tv_home_special, "焦点");
                } else {
                    holder.get(R.id.tv_home_special).setVisibility(View.GONE);
                }
                holder.setText(R.id.tv_home_big_pic_title, newsModel.getName());
                holder.setText(R.id.tv_home_big_pic_time, newsModel.getReleaseTime());
                holder.setText(R.id.tv_home_big_pic_preview, newsModel.getReadStr());

                ImageView bigPicImg = holder.get(R.id.iv_big_pic_recommend_bg);
                // With no pictures, the image is cleared with resource 0 so that a recycled view
                // does not show the previous row's picture.
                if (newsModel.getNewsPicVoList() != null && newsModel.getNewsPicVoList().size() > 0)
                    ImageGlideLoadUtil.getInstance().displayRoundImage(mContext, 5, newsModel.getNewsPicVoList().get(0).getPicUrl(), bigPicImg);
                else
                    bigPicImg.setImageResource(0);
                break;
            case 5:
                if (newsModel.isSpecial() == 1) {
                    holder.setText(R.id.tv_home_special, "专题");
                    holder.get(R.id.tv_home_special).setVisibility(View.VISIBLE);
                } else if (newsModel.isFocus() == 1) {
                    holder.get(R.id.tv_home_special).setVisibility(View.VISIBLE);
                    holder.setText(R.id.tv_home_special, "焦点");
                } else {
                    holder.get(R.id.tv_home_special).setVisibility(View.GONE);
                }

                // Time and preview are written to the same view ids that the type-3 branch uses,
                // inside this type's own layout.
                holder.setText(R.id.tv_type_four_title, newsModel.getName());
                holder.setText(R.id.tv_home_pic_time, newsModel.getReleaseTime());
                holder.setText(R.id.tv_home_pic_preview, newsModel.getReadStr());
                if (newsModel.getNewsPicVoList() != null && newsModel.getNewsPicVoList().size() > 0)
                    ImageGlideLoadUtil.getInstance().displayRoundImage(mContext, 5, newsModel.getNewsPicVoList().get(0).getPicUrl(), (ImageView) holder.get(R.id.iv_type_four_recommend_bg));
                else
                    ((ImageView) holder.get(R.id.iv_type_four_recommend_bg)).setImageResource(0);
                break;

            case 13:
                if (newsModel.isSpecial() == 1) {
                    holder.setText(R.id.tv_home_special, "专题");
                    holder.get(R.id.tv_home_special).setVisibility(View.VISIBLE);
                } else if (newsModel.isFocus() == 1) {
                    holder.get(R.id.tv_home_special).setVisibility(View.VISIBLE);
                    holder.setText(R.id.tv_home_special, "焦点");
                } else {
                    holder.get(R.id.tv_home_special).setVisibility(View.GONE);
                }

                holder.setText(R.id.tv_news_left_title, newsModel.getName());
                holder.setText(R.id.tv_news_left_time, newsModel.getReleaseTime());
                holder.setText(R.id.tv_news_left_preview, newsModel.getReadStr());
                // The biaoti view is always hidden in this row type.
                holder.get(R.id.biaoti).setVisibility(View.GONE);

                // The image is cleared with resource 0 when no pictures exist, for the same
                // recycling reason as in type 4.
                if (newsModel.getNewsPicVoList() != null && newsModel.getNewsPicVoList().size() > 0)
                    ImageGlideLoadUtil.getInstance().displayRoundImage(mContext, 5, newsModel.getNewsPicVoList().get(0).getPicUrl(), (ImageView) holder.get(R.id.iv_news_left_recommend_bg));
                else
                    ((ImageView) holder.get(R.id.iv_news_left_recommend_bg)).setImageResource(0);
                break;
            default:
                break;
        }

        // The lookup can return null for layouts that have no close_btn, so the listener is only
        // attached when the view exists.
        View closeBtn = holder.get(R.id.close_btn);
        if (closeBtn != null) {
            closeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The model is read before removal because afterwards the same position points
                    // to a different item. The row is then removed from the shared list, and the
                    // whole adapter is refreshed so that later rows shift up. The removed item's
                    // id is written through SPUtils.setParams under "newIds", with the id string
                    // passed as both values.
                    NewsModel newsModel = dataBeanXList.get(childPosition).newsModel;
                    dataBeanXList.remove(childPosition);
                    notifyDataChanged();
                    com.pellatra.invest.network.SPUtils.setParams("newIds",
                            mContext, newsModel.id + "", newsModel.id + "");
                }
            });
        }
    }

}
