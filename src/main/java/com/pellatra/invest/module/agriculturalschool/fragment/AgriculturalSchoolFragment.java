/*
 * Builds a sectioned school page in one RecyclerView by chaining network requests, each of which
 * appends one section to the shared uiSchoolListDataBeans list that the adapter renders.
 * initEvents reads the arguments and starts the chain with the expert list (fieldType 0). Its
 * handlers then call getSpecialInfo (fieldType 1) when type is 0, or getQuestionListList
 * (fieldType 3) otherwise, and both of those lead on to getAlbumList (fieldType 2). Success and
 * error handlers alike move on to the next request, so a failed section is left out rather than
 * stopping the page. The wait dialog opened by the first request is hidden only in getAlbumList's
 * handlers.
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

import com.pellatra.frame_ui.base.BaseFragment;
import com.pellatra.frame_ui.base.IPresenter;
import com.pellatra.frame_ui.bean.contacts.UISchoolListDataBean;
import com.pellatra.frame_ui.bean.home.AgriculturalSchoolZoneBean;
import com.pellatra.frame_ui.bean.home.CourseListBean;
import com.pellatra.frame_ui.bean.home.ExpertListBean;
import com.pellatra.frame_ui.bean.home.IntroductionListBean;
import com.pellatra.invest.CYApplication;
import com.pellatra.invest.R;
import com.pellatra.invest.module.agriculturalschool.adapter.AgriculturalSchoolAdapter;
import com.pellatra.invest.network.Api;
import com.pellatra.invest.network.HttpResult;
import com.pellatra.invest.network.RetrofitManager;
import com.pellatra.invest.network.RxUtil;
import com.pellatra.invest.network.bean.AlbumParamReq;
import com.pellatra.invest.network.bean.ExpertParamReq;
import com.pellatra.invest.network.bean.QuestionParamReq;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class AgriculturalSchoolFragment extends BaseFragment {

    private RecyclerView rlv_school_list;

    private AgriculturalSchoolAdapter schoolAdapter;

    /**
     * Holds the page's sections in arrival order, for example expert, question and album sections
     * when type is not 0. The adapter is built on this same list, so appending here and calling
     * notifyDataSetChanged is enough to show a new section.
     */
    private List<UISchoolListDataBean> uiSchoolListDataBeans = new ArrayList<>();

    /**
     * Chooses the second request in the chain: 0 leads to the special-zone request, and any other
     * value leads to the question list.
     */
    private int type;

    private int memberId;

    private String technologyCategoryId;

    /**
     * Collects every request in the chain so onDestroy can cancel whichever ones are still
     * pending.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * The bundle is expected to hold "type", "memberId" and "technologyCategoryId".
     */
    public static AgriculturalSchoolFragment newInstance(Bundle bundle) {
        AgriculturalSchoolFragment fragment = new AgriculturalSchoolFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onLayoutView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_agricultural_school_layout,container,false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initViews() {
        // The view comes from getParentView, so this must run after onLayoutView has inflated the
        // layout.
        rlv_school_list = getParentView().findViewById(R.id.rlv_school_list);
        rlv_school_list.setLayoutManager(new LinearLayoutManager(getContext()));
        schoolAdapter = new AgriculturalSchoolAdapter(uiSchoolListDataBeans);
        rlv_school_list.setAdapter(schoolAdapter);
    }

    @Override
    public void onNoMistakeClick(View view) {

    }

    @Override
    public void initEvents() {
        // The arguments are read here rather than in initData, and schoolAdapter is used straight
        // after, so initViews must already have run.
        type = getArguments().getInt("type");
        memberId = getArguments().getInt("memberId");
        technologyCategoryId = getArguments().getString("technologyCategoryId");
        schoolAdapter.setData(memberId,technologyCategoryId);
        // The list is still empty at this point; the request chain started next fills it one
        // section at a time.
        schoolAdapter.setNewData(uiSchoolListDataBeans);
        getTechnologyListData();
    }

    @SuppressLint("CheckResult")
    private void getTechnologyListData() {
        // Only the first page of 20 experts is fetched, and there is no paging on this screen.
        int pagenum = 1;
        // Opens the wait dialog for the whole chain; it stays open until getAlbumList gets a
        // response or an error.
        waitDialog(4, true);
        Api apiService = RetrofitManager.getInstance(CYApplication.sInstance).getApiService(Api.class);
        disposables.add(apiService.getTechnologyListData(pagenum, 20, 1, new ExpertParamReq(technologyCategoryId))
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Consumer<HttpResult<List<ExpertListBean>>>() {
                    @Override
                    public void accept(HttpResult<List<ExpertListBean>> result) throws Exception {
                        Log.d("tag", result.toString());
                        if (result.getCode() == 200 && result!=null) {
                            UISchoolListDataBean uiSchoolListDataBean = new UISchoolListDataBean();
                            uiSchoolListDataBean.fieldType = 0;
                            // The expert rows are stored as teachersBeanList on a fieldType 0
                            // section.
                            uiSchoolListDataBean.teachersBeanList = result.getRows();
                            uiSchoolListDataBeans.add(uiSchoolListDataBean);
                            schoolAdapter.notifyDataSetChanged();
                        } else {
                            // A non-200 code shows the server message and adds no section, but the
                            // chain still continues below.
                            toast(result.getMsg());
                        }
                        // With type 0 the chain goes to getSpecialInfo; with type 1, or any other
                        // value, it goes to getQuestionListList.
                        if (type==0) {
                            getSpecialInfo();
                        }else {
                            getQuestionListList();
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed expert request still moves the chain on, so the later sections
                        // and the dialog's closing still happen.
                        if (type==0) {
                            getSpecialInfo();
                        }else {
                            getQuestionListList();
                        }
                        Log.e("product", throwable.toString());
                    }
                }));
    }

    @SuppressLint("CheckResult")
    private void getSpecialInfo() {
        Api apiService = RetrofitManager.getInstance(CYApplication.sInstance).getApiService(Api.class);
        // Unlike the other requests, this one is not filtered by technologyCategoryId.
        disposables.add(apiService.getSpecialInfo(2)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Consumer<HttpResult<List<AgriculturalSchoolZoneBean>>>() {
                    @Override
                    public void accept(HttpResult<List<AgriculturalSchoolZoneBean>> result) throws Exception {
                        Log.d("tag", result.toString());
                        // A section is added only when the response holds at least one zone. Empty
                        // or missing data falls to the toast branch, even with code 200.
                        if (result.getCode() == 200 && result!=null && result.getData()!=null&& result.getData().size() > 0) {
                            UISchoolListDataBean uiSchoolListDataBean = new UISchoolListDataBean();
                            uiSchoolListDataBean.fieldType = 1;
                            // Only the first zone's specialDetailVoList is shown. For example,
                            // with three zones returned, the second and third are ignored.
                            uiSchoolListDataBean.courseBeanList = result.getData().get(0).specialDetailVoList;
                            uiSchoolListDataBeans.add(uiSchoolListDataBean);
                            schoolAdapter.notifyDataSetChanged();
                        } else {
                            toast(result.getMsg());
                        }
                        // Reached after both a success and a non-200 response, so the album
                        // section is requested either way.
                        getAlbumList();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getAlbumList();
                        Log.e("product", throwable.toString());
                    }
                }));
    }

    @SuppressLint("CheckResult")
    private void getQuestionListList() {
        int pagenum = 1;
        Api apiService = RetrofitManager.getInstance(CYApplication.sInstance).getApiService(Api.class);
        disposables.add(apiService.getQuestionListList(pagenum, 20,new QuestionParamReq("",""))
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Consumer<HttpResult<List<IntroductionListBean>>>() {
                    @Override
                    public void accept(HttpResult<List<IntroductionListBean>> result) throws Exception {
                        Log.d("tag", result.toString());
                        if (result.getCode() == 200 && result!=null) {
                            UISchoolListDataBean uiSchoolListDataBean = new UISchoolListDataBean();
                            uiSchoolListDataBean.fieldType = 3;

                            // show at most the first three questions
                            if (result.getRows()!=null &&result.getRows().size() >3) {
                                // subList(0, 3) keeps indices 0 to 2 as a view of the rows list;
                                // with 7 rows, the last 4 are dropped. Three or fewer rows, or
                                // null, are kept as they are.
                                uiSchoolListDataBean.interlocutionList = result.getRows().subList(0, 3);
                            }else {
                                uiSchoolListDataBean.interlocutionList = result.getRows();
                            }

                            uiSchoolListDataBeans.add(uiSchoolListDataBean);
                            schoolAdapter.notifyDataSetChanged();
                        } else {
                            toast(result.getMsg());
                        }
                        // Both branches of the question request lead to the album list, the last
                        // step of the chain.
                        getAlbumList();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getAlbumList();
                        Log.e("product", throwable.toString());
                    }
                }));
    }

    @SuppressLint("CheckResult")
    private void getAlbumList() {
        int pagenum = 1;
        Api apiService = RetrofitManager.getInstance(CYApplication.sInstance).getApiService(Api.class);
        // The albums are filtered by technologyCategoryId, the same value sent with the expert
        // request.
        disposables.add(apiService.getAlbumList(pagenum, 20,new AlbumParamReq("", technologyCategoryId))
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Consumer<HttpResult<List<CourseListBean>>>() {
                    @Override
                    public void accept(HttpResult<List<CourseListBean>> result) throws Exception {
                        Log.d("tag", result.toString());
                        // The dialog is hidden before the code is checked, so it closes on any
                        // response, not only a successful one.
                        hideDialog();
                        if (result.getCode() == 200 && result!=null) {
                            UISchoolListDataBean uiSchoolListDataBean = new UISchoolListDataBean();
                            // fieldType 2 is the album section and is appended last, after the
                            // expert section and the zone or question section.
                            uiSchoolListDataBean.fieldType = 2;
                            uiSchoolListDataBean.priceBeanList = result.getRows();
                            uiSchoolListDataBeans.add(uiSchoolListDataBean);
                            schoolAdapter.notifyDataSetChanged();
                        } else {
                            toast(result.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The error path must also close the dialog opened at the start of the
                        // chain, or it would stay on screen.
                        hideDialog();
                        Log.e("product", throwable.toString());
                    }
                }));
    }

    @Override
    public void onDestroy() {
        // dispose cancels the pending requests so their handlers do not touch the adapter after
        // destruction. Any request added after this point is disposed at once.
        disposables.dispose();
        super.onDestroy();
    }

    @Override
    public IPresenter createPresenter() {
        // No presenter is used, because the requests are made directly in this fragment.
        return null;
    }
}
