/*
 * Shows one tab of the home news feed, chosen by the type argument, as a pull-to-refresh, paged
 * list of UIHomeSubListDataBean rows. initData maps type to a news category, starts a separate
 * focus-news request on some tabs, then loads the list. For type 2, the list load is preceded by a
 * lookup that turns cityName into cityId, and a city header row leads the list. getNewsData turns
 * each NewsModel into a row kind by display mode; page, cityName, cityId and topList are shared
 * state that refresh, load-more, the city picker result and location events change before
 * reloading.
 */
package com.pellatra.invest.home.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pellatra.frame_ui.AppManager;
import com.pellatra.frame_ui.base.BaseFragment;
import com.pellatra.frame_ui.base.IPresenter;
import com.pellatra.frame_ui.bean.contacts.UIHomeSubListDataBean;
import com.pellatra.frame_ui.bean.home.GetCityIdBean;
import com.pellatra.frame_ui.bean.news.NewsModel;
import com.pellatra.invest.R;
import com.pellatra.invest.home.NewsDetailActivity;
import com.pellatra.invest.home.NewsVideoDetailActivity;
import com.pellatra.invest.home.SelectMapCityActivity;
import com.pellatra.invest.home.adapter.HomeSubAdapter;
import com.pellatra.invest.module.agriculturalschool.AgriculturalSchoolActivity;
import com.pellatra.invest.network.Api;
import com.pellatra.invest.network.HttpResult;
import com.pellatra.invest.network.RetrofitManager;
import com.pellatra.invest.network.RxUtil;
import com.pellatra.invest.network.SPUtils;
import com.pellatra.invest.network.bean.LocationBean;
import com.pellatra.invest.network.bean.NewsReq;
import com.pellatra.invest.swiperefresh.SwipeRefreshPlus;
import com.pellatra.invest.util.AMapLocationUtil;
import com.pellatra.invest.widget.EmptyView;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HomeSubFragment extends BaseFragment{
    private SwipeRefreshPlus srp_blacklist;
    private RecyclerView rlv_home_list;
    private HomeSubAdapter homeSubAdapter;
    /**
     * Page number sent to newsList, starting at 1. Load-more raises it before requesting, and the
     * reply handlers lower it again when that page fails or comes back empty.
     */
    private int page = 1;
    private LinearLayoutManager layoutManager;
    private int type;
    /**
     * Stays null for any type other than 2 to 6, and is passed to NewsReq that way.
     */
    private Integer categoryId;//新闻类别
    /**
     * Stays 0 until getCityCode succeeds, so tabs that never look up a city send 0.
     */
    private int cityId;//城市id
    private String cityName;//城市名称
    /**
     * Backing list of the adapter. The click handlers index it by adapter position, so its order
     * must match what is shown.
     */
    private List<UIHomeSubListDataBean> dataBeanXList = new ArrayList<>();
    private EmptyView empty_view;
    /**
     * Focus news, shown together as a single fieldType 14 row.
     */
    private List<NewsModel> topList = new ArrayList<>();
    private RxPermissions rxPermissions;
    private final CompositeDisposable mDisposables = new CompositeDisposable();
    private String[] mPermission = new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION,Manifest.permission.ACCESS_FINE_LOCATION
    };

    public static HomeSubFragment newInstance(int type) {
        HomeSubFragment fragment = new HomeSubFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public View onLayoutView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home_subs_layout,container,false);

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // type 2 and 3 use category 2, type 4 uses 5, 5 uses 3, and 6 uses 4; any other type
        // leaves categoryId null. The focus request and homeData's list request run concurrently.
        // topList joins the page-1 rebuild only if the focus reply came first; otherwise
        // getFocusNewsData inserts it itself, after the city header row when that is first.
        type = getArguments().getInt("type");
        if(type == 2){
            categoryId = 2;
            getFocusNewsData();
        }else if(type == 3){
            categoryId = 2;
            getFocusNewsData();
        }else if(type == 4){
            categoryId = 5;
            getFocusNewsData();
        }else if(type == 5){
            categoryId = 3;
        }else if(type == 6){
            categoryId = 4;
        }
        homeData();
    }

    @SuppressLint("CheckResult")
    public void initLocation() {
        // A stored LOCATION value of -1 stops here without asking for permission. Any other value,
        // including the default 0 when nothing is stored, goes on.
        int isLocation =  (int)SPUtils.getParam("user_config",getActivity(),"LOCATION",0);
        if(isLocation == -1){
            return;
        }
        // The runnable passed to requestPermission starts the location client. Both the success
        // and error callbacks end in getCityCode; the error one uses whatever cityName already
        // holds.
        requestPermission(1, mPermission, new Runnable() {
            @Override
            public void run() {
                AMapLocationUtil.get().init(getActivity(), new AMapLocationUtil.OnLocationListenerCallback() {

                    @Override
                    public void getLocation(double latitude, double longitude,String city, String address) {
                        cityName = city;
                        getCityCode();

                    }

                    @Override
                    public void getLocationError() {
                        getCityCode();
                    }
                });
            }
        });
    }

    @SuppressLint("CheckResult")
    private void homeData(){
        // Only type 2 resolves a city first: a saved location_city replaces cityName when
        // non-empty, and getCityCode then loads the list. Every other type loads news straight
        // away with the current cityId.
        if(type == 2){
            String lastLocation = (String) com.pellatra.invest.network.SPUtils.getUserParams(AppManager.get().getApplication(),"location_city","");
            if(!TextUtils.isEmpty(lastLocation)){
                cityName = lastLocation;
            }
            getCityCode();
        }else{
            getNewsData();
        }
    }




    @Override
    public void initViews() {
        srp_blacklist = getParentView().findViewById(R.id.srp_blacklist);
        rlv_home_list = getParentView().findViewById(R.id.rlv_home_list);
        empty_view = getParentView().findViewById(R.id.empty_view);
        homeSubAdapter = new HomeSubAdapter(dataBeanXList);
        layoutManager = new LinearLayoutManager(getActivity());
        rlv_home_list.setLayoutManager(layoutManager);
        rlv_home_list.setAdapter(homeSubAdapter);
        homeSubAdapter.setType(type);
        // Row taps dispatch on fieldType. The city header (6) ignores taps, 10 opens the
        // agricultural school screen, and 2, the kind type 5 produces, opens the video detail by
        // news id. Any other kind opens the text detail with the row's NewsModel.
        homeSubAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                UIHomeSubListDataBean uiHomeSubListDataBean = dataBeanXList.get(position);
                if(uiHomeSubListDataBean.fieldType == 6){
                    return;
                }
                if(uiHomeSubListDataBean.fieldType == 10){//农耕学院
                    AgriculturalSchoolActivity.openActivity(getContext());
                    return;
                }
                if (uiHomeSubListDataBean.fieldType == 2) {
                    NewsVideoDetailActivity.startNewsDetailAct(getActivity(), String.valueOf(uiHomeSubListDataBean.newsModel.getId()));
                } else {
                    NewsDetailActivity.openActivity(getActivity(), uiHomeSubListDataBean.newsModel);
                }
            }

        });

        homeSubAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the change-city view reacts. The picker is seeded with row 0's address, and
                // its reply returns through onActivityResult with request code 1003.
                if(view.getId() == R.id.tv_handoff_city && dataBeanXList !=null && dataBeanXList.size()>0){
                    startActivityForResult(new Intent(getContext(), SelectMapCityActivity.class).putExtra("cityName",dataBeanXList.get(0).address),1003);
                }

            }
        });

        //设置刷新
        srp_blacklist.setRefresh(true);
        srp_blacklist.setRefreshColorResources(R.color.colorAccent);
        srp_blacklist.setOnRefreshListener(new SwipeRefreshPlus.OnRefreshListener() {
            @Override
            public void onPullDownToRefresh() {
                // Pull-down waits 500ms, returns to page 1, clears the no-more state and runs
                // homeData, so type 2 looks up its city again before reloading.
                srp_blacklist.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page = 1;
                        srp_blacklist.showNoMore(false);
                        homeData();
                    }
                },500);

            }

            @Override
            public void onPullUpToRefresh() {
                // Pull-up waits 100ms, moves to the next page and requests it with the current
                // categoryId and cityId, without repeating the city lookup.
                srp_blacklist.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page++;
                        getNewsData();
                    }
                },100);

            }
        });


    }

    @SuppressLint("CheckResult")
    private void getNewsData(){
        // Both ids are read when the request is built, so a cityId set by getCityCode takes effect
        // from the next call on.
        NewsReq newsReq = new NewsReq(categoryId,cityId);

        mDisposables.add(RetrofitManager.getInstance(getContext()).getApiService(Api.class)
                .newsList(page,20,newsReq)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Consumer<HttpResult<List<NewsModel>>>() {
                    @Override
                    public void accept(HttpResult<List<NewsModel>> resultDataHttpResult) throws Exception {
                        int code = resultDataHttpResult.getCode();
                        if(code == 200 && resultDataHttpResult != null ) {
                            // Page 1 rebuilds the list from scratch: the city header goes first
                            // for type 2, then the focus row if focus news has already arrived,
                            // then this page's rows.
                            if (page == 1){
                                dataBeanXList.clear();
                                if(type == 2 ){
                                    //任何情况下第一个条目都是它
                                    dataBeanXList.add(0,new UIHomeSubListDataBean(6,!TextUtils.isEmpty(cityName)?cityName:"--"));
                                }
                                if(topList !=null && topList.size()>0 ){
                                    dataBeanXList.add(new UIHomeSubListDataBean(14,topList));
                                }
                                srp_blacklist.setRefresh(false);
                            } else {
                                srp_blacklist.setLoadMore(false);
                                if (resultDataHttpResult.getRows() == null || resultDataHttpResult.getRows().size() == 0 ) {
                                    // An empty later page undoes the increment from pull-up, so
                                    // the next pull-up asks for the same page again; if page 4 is
                                    // empty, page goes back to 3 and the next pull-up requests 4.
                                    page--;
                                }
                            }

                            if (resultDataHttpResult.getRows() != null && resultDataHttpResult.getRows().size() > 0) {
                                for (int i = 0; i < resultDataHttpResult.getRows().size(); i++) {
                                    // Rows with a null display mode are dropped. Type 5 makes
                                    // every row a fieldType 2 row; other types map display modes
                                    // 1, 2, 3, 4 to fieldType 4, 13, 5, 3, and drop any other
                                    // mode.
                                    if(resultDataHttpResult.getRows().get(i).getDisplayMode() != null){
                                        if(type == 5){
                                            dataBeanXList.add(new UIHomeSubListDataBean(2, resultDataHttpResult.getRows().get(i)));
                                        }else {
                                            int displayMode = resultDataHttpResult.getRows().get(i).getDisplayMode();
                                            switch (displayMode){
                                                case 1: dataBeanXList.add(new UIHomeSubListDataBean(4, resultDataHttpResult.getRows().get(i)));
                                                    break;
                                                case 2:dataBeanXList.add(new UIHomeSubListDataBean(13, resultDataHttpResult.getRows().get(i)));
                                                    break;
                                                case 3:dataBeanXList.add(new UIHomeSubListDataBean(5, resultDataHttpResult.getRows().get(i)));
                                                    break;
                                                case 4:dataBeanXList.add(new UIHomeSubListDataBean(3, resultDataHttpResult.getRows().get(i)));
                                                    break;
                                                default:
                                                    break;
                                            }
                                        }
                                    }

                                }

                            }
                            // The empty view is judged on the rebuilt list; on type 2 the header
                            // row alone keeps it hidden after a successful page 1.
                            showEmptyView();
                            homeSubAdapter.setNewData(dataBeanXList);
                        }else{
                            showEmptyView();
                            toast(resultDataHttpResult.getMsg());
                            // A failed page 1 only stops the refresh spinner and keeps the rows
                            // already shown. A failed later page stops load-more and steps page
                            // back, so the same page is retried.
                            if(page == 1){
                                srp_blacklist.setRefresh(false);
                            }else{
                                srp_blacklist.setLoadMore(false);
                                page--;
                            }
                        }
                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Network errors follow the same page rules as a failed reply.
                        showEmptyView();
                        if(page == 1){
                            srp_blacklist.setRefresh(false);
                        }else{
                            srp_blacklist.setLoadMore(false);
                            page--;
                        }
                    }
                }));
    }

    @SuppressLint("CheckResult")
    private void getFocusNewsData(){
        // Same request as getNewsData with isFocus set to 1, using page at call time, which is 1
        // when initData calls it. Errors are ignored and leave no focus row.
        NewsReq newsReq = new NewsReq(categoryId,cityId);
        newsReq.isFocus = 1;
        mDisposables.add(RetrofitManager.getInstance(getContext()).getApiService(Api.class)
                .newsList(page,20,newsReq)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Consumer<HttpResult<List<NewsModel>>>() {
                    @Override
                    public void accept(HttpResult<List<NewsModel>> resultDataHttpResult) throws Exception {
                        if(resultDataHttpResult.getCode() == 200 && resultDataHttpResult != null ) {
                            // topList is kept so that a later page-1 rebuild in getNewsData can
                            // add the focus row again.
                            topList = resultDataHttpResult.getRows();
                            // Inserted ahead of any rows already there, after the city header
                            // row when that is first.
                            int focusIndex = (dataBeanXList.size() > 0 && dataBeanXList.get(0).fieldType == 6) ? 1 : 0;
                            dataBeanXList.add(focusIndex,new UIHomeSubListDataBean(14,topList));
                            homeSubAdapter.setNewData(dataBeanXList);
                        }


                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                }));
    }

    /**
     * 根据城市名获取城市id
     */
    @SuppressLint("CheckResult")
    private void getCityCode() {
        mDisposables.add(RetrofitManager.getInstance(getContext()).getApiService(Api.class)
                .getCityCode(TextUtils.isEmpty(cityName)?"--":cityName)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Consumer<HttpResult<GetCityIdBean>>() {
                    @Override
                    public void accept(HttpResult<GetCityIdBean> resultDataHttpResult) throws Exception {
                        if(resultDataHttpResult.getCode() == 200 && resultDataHttpResult != null  && resultDataHttpResult.getData() != null ) {
                            // cityId changes only on a successful reply with data; otherwise the
                            // previous value is kept and the server message is shown.
                            cityId = resultDataHttpResult.getData().cityId;

                        }else{
                            toast(resultDataHttpResult.getMsg());
                        }
                        // The list loads whether or not the lookup worked, from both the success
                        // and error handlers, so a failed lookup falls back to the last cityId.
                        getNewsData();
                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getNewsData();
                        Log.e("eeeee","getHomeData");
                    }
                }));
    }

    private void showEmptyView(){
        // The empty view shows only when there are no rows at all; any row, including the city
        // header, hides it.
        if(dataBeanXList == null || dataBeanXList.size() == 0){
            empty_view.showFriendView();
        }else{
            empty_view.hideView();
        }
    }

    @Override
    public IPresenter createPresenter() {
        return null;
    }


    @Override
    public void initEvents() {

    }

    @Override
    public void onNoMistakeClick(View v) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The header's address and cityName change here, and the list reloads from page 1 for the
        // new city.
        if(requestCode == 1003 && resultCode == Activity.RESULT_OK){
            // Row 0 is changed in place; for type 2, getNewsData always puts the city header
            // there. The list must be non-empty and data present for that row to be touched.
            if(dataBeanXList !=null && dataBeanXList.size()>0 && data !=null){
                page = 1;
                UIHomeSubListDataBean uiHomeSubListDataBean = dataBeanXList.get(0);
                cityName = data.getStringExtra("cityName");
                uiHomeSubListDataBean.address = cityName;

                // The header redraws with the new name at once, before homeData looks up the city
                // id and reloads page 1.
                homeSubAdapter.notifyDataSetChanged();
                srp_blacklist.showNoMore(false);
                homeData();
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The isRegistered check stops a second onCreate on the same instance from registering
        // twice, which EventBus rejects.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }

    }
    
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing disposes pending requests, so their handlers no longer run against this
        // fragment's views after it is destroyed.
        mDisposables.clear();
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Receives LocationBean posts while registered, from onCreate to onDestroy; a null bean or
     * empty city is ignored.
     */
    @Subscribe
    public void onLocationEvent(LocationBean localBean){
        if(localBean == null)
            return;
        if(!TextUtils.isEmpty(localBean.city)){
            // While cityName equals "--", the event is ignored and the name stays.
            if(TextUtils.equals("--",cityName)){
                return;
            }
            cityName = localBean.city;
            //刷新定位
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    page = 1;
                    srp_blacklist.showNoMore(false);
                    homeData();
                }
            }, 1000);

        }
    }


}
