/*
 * Builds the home tab: a search box that opens search in mode 1, and a channel row. The first
 * channel shows a RecyclerView filled by three independent requests for banners, the type 2
 * special zone and the news feed. The other channels show HomeSubFragment pages inside a frame
 * layout. Each response writes into homeV2Adapter, so the adapter must exist when the responses
 * arrive. Switching channel hides every sub page created so far, then adds or shows the chosen one
 * in one transaction.
 */
package com.pellatra.invest.main.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.pellatra.frame_ui.base.IPresenter;
import com.pellatra.frame_ui.bean.contacts.UIHomeSubListDataBean;
import com.pellatra.frame_ui.bean.news.NewsModel;
import com.pellatra.invest.CYApplication;
import com.pellatra.invest.R;
import com.pellatra.invest.UiBaseFragment;
import com.pellatra.invest.home.NewsDetailActivity;
import com.pellatra.invest.home.NewsVideoDetailActivity;
import com.pellatra.invest.home.adapter.HomeV2Adapter;
import com.pellatra.invest.home.fragment.HomeSubFragment;
import com.pellatra.invest.module.search.SearchResultActivity;
import com.pellatra.invest.network.Api;
import com.pellatra.invest.network.RetrofitManager;
import com.pellatra.invest.network.RxUtil;
import com.pellatra.invest.network.SPUtils;
import com.pellatra.invest.network.bean.HomeNewsReq;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页: the search box, then channels. 推荐 is HomeV2Adapter (module tabs, banner, special zone
 * and the home news feed); the others are HomeSubFragment pages of types 2 to 6.
 */
public class HomeFragment extends UiBaseFragment<IPresenter> {

    /**
     * HomeSubFragment types of the channels after 推荐, in the order of the channel buttons.
     */
    private static final int[] SUB_TYPES = {2, 3, 4, 5, 6};

    /**
     * The same list is handed to HomeV2Adapter, so getHomeNews refills it in place. The child
     * click indexes it by childPosition.
     */
    private final List<UIHomeSubListDataBean> dataBeanXList = new ArrayList<>();
    /**
     * Slot i holds the page for SUB_TYPES[i] and stays null until that channel is first chosen.
     */
    private final Fragment[] subFragments = new Fragment[SUB_TYPES.length];
    private HomeV2Adapter homeV2Adapter;
    private RecyclerView rlv_home;
    private View fl_home_sub;

    @Override
    public View onLayoutView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    public IPresenter createPresenter() {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        getBannerList();
        getSpecialInfo();
        getHomeNews();
    }

    @Override
    public void initViews() {
        rlv_home = getParentView().findViewById(R.id.rlv_home);
        fl_home_sub = getParentView().findViewById(R.id.fl_home_sub);
        homeV2Adapter = new HomeV2Adapter(getContext(), dataBeanXList);
        rlv_home.setLayoutManager(new LinearLayoutManager(getContext()));
        rlv_home.setAdapter(homeV2Adapter);
    }

    @Override
    public void initEvents() {
        getParentView().findViewById(R.id.tv_home_search).setOnClickListener(this);
        // Same rule as the channel pages: a video (fieldType 2) opens the video page, others the
        // news detail.
        homeV2Adapter.setOnChildClickListener(new GroupedRecyclerViewAdapter.OnChildClickListener() {
            @Override
            public void onChildClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition, int childPosition) {
                // The child position is used directly as an index into dataBeanXList.
                UIHomeSubListDataBean bean = dataBeanXList.get(childPosition);
                if (bean.fieldType == 2) {
                    // The video page takes the news id as a string; the detail page takes the
                    // whole model.
                    NewsVideoDetailActivity.startNewsDetailAct(getActivity(), String.valueOf(bean.newsModel.getId()));
                } else {
                    NewsDetailActivity.openActivity(getActivity(), bean.newsModel);
                }
            }
        });
        RadioGroup rg_home_channel = getParentView().findViewById(R.id.rg_home_channel);
        rg_home_channel.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The channel is the checked button's index in the group. Index 0 is 推荐, and
                // indexes 1 to 5 map to SUB_TYPES[0] to SUB_TYPES[4].
                selectChannel(group.indexOfChild(group.findViewById(checkedId)));
            }
        });
        // Checking 推荐 fires the listener unless that button is already checked. This shows channel
        // 0 at start without creating any sub page.
        rg_home_channel.check(R.id.rb_home_recommend);
    }

    @Override
    public void onNoMistakeClick(View view) {
        if (view.getId() == R.id.tv_home_search) {
            SearchResultActivity.openActivity(getContext(), 1);
        }
    }

    /**
     * Channel 0 shows the HomeV2Adapter list; channel i shows the HomeSubFragment of SUB_TYPES[i-1],
     * created on its first selection and then kept.
     */
    private void selectChannel(int channel) {
        // For example, channel 3 hides the list and shows the frame, and channel 0 does the
        // reverse.
        rlv_home.setVisibility(channel == 0 ? View.VISIBLE : View.GONE);
        fl_home_sub.setVisibility(channel == 0 ? View.GONE : View.VISIBLE);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // Hiding every created page first leaves at most one page visible once the transaction
        // runs.
        for (Fragment fragment : subFragments) {
            if (fragment != null) {
                transaction.hide(fragment);
            }
        }
        boolean created = false;
        if (channel > 0) {
            // For channel 2 the first time, slot 1 is empty, so a type 3 page is added; later
            // selections only show it.
            if (subFragments[channel - 1] == null) {
                subFragments[channel - 1] = HomeSubFragment.newInstance(SUB_TYPES[channel - 1]);
                transaction.add(R.id.fl_home_sub, subFragments[channel - 1]);
                created = true;
            } else {
                transaction.show(subFragments[channel - 1]);
            }
        }
        // Committing now attaches a newly added page before initLocation is called on it below.
        // Allowing state loss keeps a switch after the state is saved from throwing.
        transaction.commitNowAllowingStateLoss();
        // The local channel (type 2) locates the user's city once it is attached.
        if (created && SUB_TYPES[channel - 1] == 2) {
            ((HomeSubFragment) subFragments[channel - 1]).initLocation();
        }
    }

    @SuppressLint("CheckResult")
    private void getBannerList() {
        // The home banners are requested with "1"; the mall requests them with "4".
        RetrofitManager.getInstance(CYApplication.sInstance).getApiService(Api.class)
                .getBannerList("1")
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(result -> {
                    if (result.getCode() == 200 && result.getData() != null) {
                        homeV2Adapter.setBannerData(result.getData());
                    }
                }, throwable -> Log.e("getBannerList", throwable.toString()));
    }

    /**
     * The home zone is the agricultural school's special (type 2): its "more" opens that module.
     */
    @SuppressLint("CheckResult")
    private void getSpecialInfo() {
        RetrofitManager.getInstance(CYApplication.sInstance).getApiService(Api.class)
                .getSpecialInfo(2)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(result -> {
                    // Only the first special's detail list is used. An empty answer leaves the
                    // zone unset.
                    if (result.getCode() == 200 && result.getData() != null && result.getData().size() > 0) {
                        homeV2Adapter.setSpecialDetailVoList(result.getData().get(0).specialDetailVoList);
                    }
                }, throwable -> Log.e("getSpecialInfo", throwable.toString()));
    }

    /**
     * The home feed: video news (category 3) as fieldType 2, the rest by displayMode as in the
     * channel pages (1, 2, 3, 4 to fieldTypes 4, 13, 5, 3). News the user closed (kept in the
     * "newIds" preferences by HomeV2Adapter) are left out.
     */
    @SuppressLint("CheckResult")
    private void getHomeNews() {
        // Only the first page of 20 is fetched, with a default HomeNewsReq.
        RetrofitManager.getInstance(CYApplication.sInstance).getApiService(Api.class)
                .homeNews(1, 20, new HomeNewsReq())
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(result -> {
                    // A failed answer keeps the previous feed.
                    if (result.getCode() != 200 || result.getRows() == null) {
                        return;
                    }
                    // Cleared before refilling, so a repeated call does not duplicate items.
                    dataBeanXList.clear();
                    for (NewsModel model : result.getRows()) {
                        // A non-empty value stored under the news id in "newIds" marks an item as
                        // closed, and the item is skipped.
                        if (!TextUtils.isEmpty((String) SPUtils.getParam("newIds", getContext(), model.id + "", ""))) {
                            continue;
                        }
                        // Category 3 is checked before displayMode, so a video becomes fieldType 2
                        // whatever its mode.
                        if (model.newsCategoryId == 3) {
                            dataBeanXList.add(new UIHomeSubListDataBean(2, model));
                            continue;
                        }
                        Integer displayMode = model.getDisplayMode();
                        // Items with no displayMode, or with a mode outside 1 to 4, are dropped.
                        if (displayMode == null) {
                            continue;
                        }
                        switch (displayMode) {
                            case 1:
                                dataBeanXList.add(new UIHomeSubListDataBean(4, model));
                                break;
                            case 2:
                                dataBeanXList.add(new UIHomeSubListDataBean(13, model));
                                break;
                            case 3:
                                dataBeanXList.add(new UIHomeSubListDataBean(5, model));
                                break;
                            case 4:
                                dataBeanXList.add(new UIHomeSubListDataBean(3, model));
                                break;
                            default:
                                break;
                        }
                    }
                    // The adapter is notified once, after the whole list is rebuilt, even if every
                    // item was skipped.
                    homeV2Adapter.notifyDataChanged();
                }, throwable -> Log.e("getHomeNews", throwable.toString()));
    }
}
