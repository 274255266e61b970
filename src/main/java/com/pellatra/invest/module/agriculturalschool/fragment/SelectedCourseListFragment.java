/*
 * Shows a pageable list of course albums in a swipe-refresh RecyclerView, with its behaviour
 * chosen by the integer type passed to newInstance. initData reads the type (and, for type 5, a
 * search string), initViews wires the list and item clicks, and initEvents hooks the refresh
 * gestures and starts the first load. getAlbumList and the pull handlers share pagenum and
 * courseListBeanList: pull-down resets to page 1, pull-up advances a page, and a failed load steps
 * back. Type 3 also loads a banner, while type 5 fetches one large page and filters it by name
 * locally.
 */
package com.pellatra.invest.module.agriculturalschool.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pellatra.frame_ui.bean.banner.BannerReq;
import com.pellatra.frame_ui.base.BaseFragment;
import com.pellatra.frame_ui.base.IPresenter;
import com.pellatra.frame_ui.bean.home.CourseListBean;
import com.pellatra.invest.CYApplication;
import com.pellatra.invest.R;
import com.pellatra.invest.module.agriculturalschool.CourseListDetailActivity;
import com.pellatra.invest.module.agriculturalschool.adapter.SelectedCourseListAdapter;
import com.pellatra.invest.network.Api;
import com.pellatra.invest.network.HttpResult;
import com.pellatra.invest.network.RetrofitManager;
import com.pellatra.invest.network.RxUtil;
import com.pellatra.invest.network.bean.AlbumParamReq;
import com.pellatra.invest.swiperefresh.SwipeRefreshPlus;
import com.pellatra.invest.util.BannerUtils;
import com.pellatra.invest.widget.EmptyView;
import com.youth.banner.Banner;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class SelectedCourseListFragment extends BaseFragment {
    private int type;
    private String mString;
    /**
     * 1-based page index for getAlbumList. Pull-down sets it to 1, pull-up adds 1, and a failed
     * load on a later page subtracts 1 so the next pull-up asks for the same page again. Type 5
     * never sends it.
     */
    private int pagenum = 1;
    private SwipeRefreshPlus srp_blacklist;
    private SelectedCourseListAdapter selectedCourseListAdapter;
    private RecyclerView rlv_list;
    /**
     * Backing list read by the click listener and shown by the adapter. getAlbumList may replace
     * it with the response rows on page 1, so it is handed back to the adapter with setNewData
     * after each successful load.
     */
    private List<CourseListBean> courseListBeanList = new ArrayList<>();
    private Banner home_banner;
    private EmptyView empty_view;

    /**
     * Keeps type in the arguments bundle, so initData can read it back even after the fragment is
     * recreated.
     */
    public static SelectedCourseListFragment newInstance(int type) {
        SelectedCourseListFragment fragment = new SelectedCourseListFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onLayoutView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_selected_course_list_layout,container,false);
    }

    @Override
    public IPresenter createPresenter() {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The stored type picks banner loading in initEvents and the fetch mode in getAlbumList.
        type = getArguments().getInt("type");
        // Only type 5 reads a search string from the arguments; other types never use mString.
        // Without one, type 5 matches every album.
        if (type == 5) {
            mString = getArguments().getString("string", "");
        }
    }

    @Override
    public void initViews() {
        home_banner = getParentView().findViewById(R.id.home_banner);
        rlv_list = getParentView().findViewById(R.id.rlv_list);
        srp_blacklist = getParentView().findViewById(R.id.srp_blacklist);
        empty_view = getParentView().findViewById(R.id.empty_view);
        rlv_list.setLayoutManager(new LinearLayoutManager(getContext()));
        selectedCourseListAdapter = new SelectedCourseListAdapter(R.layout.item_selected_course_list_layout, courseListBeanList);
        rlv_list.setAdapter(selectedCourseListAdapter);
        selectedCourseListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // The album id and the bean's sort value go to the detail screen as strings under
                // albumId and memberId. Position indexes courseListBeanList, which stays aligned
                // with the adapter because the adapter gets that list after each load.
                bundle.putString("albumId", courseListBeanList.get(position).id + "");
                bundle.putString("memberId", courseListBeanList.get(position).sort + "");
                CourseListDetailActivity.openActivity(getContext(), bundle);
            }
        });
    }

    @Override
    public void initEvents() {
        // The spinner is switched on up front because initEvents starts the first load itself, and
        // only the response handlers switch it off.
        srp_blacklist.setRefresh(true);
        srp_blacklist.setRefreshColorResources(R.color.colorAccent);
        srp_blacklist.setOnRefreshListener(new SwipeRefreshPlus.OnRefreshListener() {

            @Override
            public void onPullDownToRefresh() {
                srp_blacklist.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        // After a 500 ms delay, pull-down restarts from page 1 and clears the
                        // no-more flag, so the success handler replaces the list instead of
                        // appending.
                        pagenum = 1;
                        srp_blacklist.showNoMore(false);
                        getAlbumList();
                    }
                }, 500);
            }

            @Override
            public void onPullUpToRefresh() {
                srp_blacklist.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        // After 100 ms, pull-up requests the next page to append. Type 5 ignores
                        // the page number, so for that type the whole filtered list is rebuilt.
                        pagenum += 1;
                        getAlbumList();
                    }
                }, 100);
            }
        });
        // Only type 3 loads the banner.
        if (type == 3) {
            getBannerList();
        }
        getAlbumList();
    }

    @Override
    public void onNoMistakeClick(View view) {

    }

    @SuppressLint("CheckResult")
    private void getBannerList() {
        RetrofitManager.getInstance(CYApplication.sInstance)
                .getApiService(Api.class)
                .getBannerList("8")
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(result -> {
                    // The banner appears only on a 200 code with a non-empty list; the pic values
                    // are copied out of the BannerReq items in order, and the items themselves are
                    // passed along too. Other codes show the server message and leave the banner's
                    // visibility unchanged.
                    if (result.getCode() == 200) {
                        List<BannerReq> bannerReqData = result.getData();
                        if (bannerReqData != null && bannerReqData.size() > 0) {
                            BannerUtils.setBanner(home_banner, new ArrayList<String>() {{
                                for (BannerReq req : bannerReqData
                                ) {
                                    add(req.pic);
                                }
                            }}, bannerReqData, 5);
                            home_banner.setVisibility(View.VISIBLE);
                        } else {
                            home_banner.setVisibility(View.GONE);
                        }
                    } else {
                        toast(result.getMessage());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Network errors are only logged, and the banner keeps whatever visibility
                        // it had.
                        Log.e("product", throwable.toString());
                    }
                });
    }

    @SuppressLint("CheckResult")
    private void getAlbumList() {
        // Type 5 loads all albums in one page and filters them locally by mString
        if (type == 5) {
            // Clearing before the request makes each search result start empty. The banner is
            // always hidden in this mode.
            courseListBeanList.clear();
            home_banner.setVisibility(View.GONE);
        }
        // Type 5 asks for page 1 with size 1000. Every other type asks for pagenum with 20 rows
        // per page. Both pass an AlbumParamReq built from two empty strings.
        RetrofitManager.getInstance(CYApplication.sInstance)
                .getApiService(Api.class)
                .getAlbumList(type == 5 ? 1 : pagenum, type == 5 ? 1000 : 20, new AlbumParamReq("", ""))
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Consumer<HttpResult<List<CourseListBean>>>() {
                    @Override
                    public void accept(HttpResult<List<CourseListBean>> result) {
                        Log.d("tag", result.toString());
                        if (result.getCode() == 200 && result != null) {
                            if (type == 5) {
                                for(CourseListBean bean :result.getRows()) {
                                    // Type 5 keeps only albums whose name contains mString, with
                                    // case counted. Both spinners are closed afterwards, since
                                    // either gesture may have started this load.
                                    if (bean.name.contains(mString)) {
                                        courseListBeanList.add(bean);
                                    }
                                }
                                srp_blacklist.setRefresh(false);
                                srp_blacklist.setLoadMore(false);
                            } else {
                                // Page 1 replaces the list with the response rows and stops the
                                // refresh spinner. Later pages append and stop the load-more
                                // spinner. Replacing with null rows is why the emptiness test
                                // below also checks for null.
                                if (pagenum == 1) {
                                    srp_blacklist.setRefresh(false);
                                    courseListBeanList = result.getRows();
                                } else {
                                    srp_blacklist.setLoadMore(false);
                                    courseListBeanList.addAll(result.getRows());
                                }
                            }
                            // After every successful load the empty view follows the list: shown
                            // for null or zero rows, hidden otherwise.
                            if (courseListBeanList == null || courseListBeanList.size() == 0) {
                                empty_view.showFriendView();
                            } else {
                                empty_view.hideView();
                            }
                            selectedCourseListAdapter.setNewData(courseListBeanList);
                        } else {
                            // A non-200 code stops both spinners and rolls back a page advance.
                            // For example, a failed load of page 3 leaves pagenum at 2, so the
                            // next pull-up requests 3 again. The empty view is shown here even if
                            // earlier pages are still listed.
                            srp_blacklist.setRefresh(false);
                            srp_blacklist.setLoadMore(false);
                            if (pagenum > 1) {
                                pagenum -= 1;
                            }
                            empty_view.showFriendView();
                            toast(result.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        srp_blacklist.setRefresh(false);
                        srp_blacklist.setLoadMore(false);
                        // This is the same page rollback as for a non-200 reply. The empty view is
                        // shown only if nothing is loaded, so rows from earlier pages stay
                        // visible.
                        if (pagenum > 1) {
                            pagenum -= 1;
                        }
                        if (courseListBeanList == null || courseListBeanList.size() == 0) {
                            empty_view.showFriendView();
                        }
                        Log.e("product", throwable.toString());
                    }
                });
    }
}
