/*
 * Loads the chapter list of one album for a member in a single request and shows it, with an empty
 * view for loading, no data and failure. Tapping a chapter posts a CourseEvent carrying its
 * videoUrl on the default EventBus, so any subscriber to CourseEvent receives it. The click
 * handler reads from the same list last handed to the adapter, which keeps positions aligned.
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
import com.pellatra.frame_ui.base.BaseFragment;
import com.pellatra.frame_ui.base.IPresenter;
import com.pellatra.frame_ui.bean.home.CourseChapterListBean;
import com.pellatra.invest.CYApplication;
import com.pellatra.invest.R;
import com.pellatra.invest.module.agriculturalschool.adapter.CourseListChapterAdapter;
import com.pellatra.invest.module.agriculturalschool.event.CourseEvent;
import com.pellatra.invest.network.Api;
import com.pellatra.invest.network.HttpResult;
import com.pellatra.invest.network.RetrofitManager;
import com.pellatra.invest.network.RxUtil;
import com.pellatra.invest.widget.EmptyView;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CourseListChapterFragment extends BaseFragment {

    private RecyclerView rlv_course_list_chapter;
    private CourseListChapterAdapter courseListChapterAdapter;
    private EmptyView empty_view;
    /**
     * Replaced by the response rows and passed to the adapter, so list positions in the click
     * handler match the rows on screen.
     */
    private List<CourseChapterListBean> courseChapterListBeanList = new ArrayList<>();
    private int type;
    private String albumId;

    private String memberId;

    /**
     * memberId is passed as a String and sent with albumId when fetching chapters.
     */
    public static CourseListChapterFragment newInstance(int type, String albumId, String memberId) {
        CourseListChapterFragment fragment = new CourseListChapterFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("albumId", albumId);
        bundle.putString("memberId", memberId);
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    public View onLayoutView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_course_list_chapter_layout,container,false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        albumId = getArguments().getString("albumId");
        // memberId stays a String here and is sent as is with albumId.
        memberId = getArguments().getString("memberId");
    }

    @Override
    public void initViews() {
        rlv_course_list_chapter = getParentView().findViewById(R.id.rlv_course_list_chapter);
        empty_view = getParentView().findViewById(R.id.empty_view);
        rlv_course_list_chapter.setLayoutManager(new LinearLayoutManager(getContext()));
        courseListChapterAdapter = new CourseListChapterAdapter(R.layout.item_course_list_chapter_layout,courseChapterListBeanList);
        rlv_course_list_chapter.setAdapter(courseListChapterAdapter);
        courseListChapterAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the fragment's list, which was last passed to setNewData, so the position
                // matches the tapped row.
                CourseChapterListBean courseChapterListBean = courseChapterListBeanList.get(position);
                // A null entry is skipped without posting, so no event is sent without a chapter.
                if (courseChapterListBean == null) {
                    return;
                }

                // The event carries only the video URL; receivers get no chapter or album id.
                EventBus.getDefault().post(new CourseEvent(courseChapterListBean.videoUrl));
            }
        });
    }

    @Override
    public void initEvents() {
        getAlbumChapterList();
    }

    @Override
    public IPresenter createPresenter() {
        return null;
    }

    @Override
    public void onNoMistakeClick(View view) {

    }

    @SuppressLint("CheckResult")
    private void getAlbumChapterList() {
        // The loading view stays until one of the handlers below replaces it.
        empty_view.showLoadingView();
        Api apiService = RetrofitManager.getInstance(CYApplication.sInstance).getApiService(Api.class);
        // All chapters come in one call, with no paging parameters.
        apiService.getAlbumChapterList(albumId,memberId)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(result -> {
                    if (result.getCode() == 200) {
                        // Replacing the field keeps the click handler and the adapter pointing at
                        // the same list.
                        courseChapterListBeanList = result.getRows();
                        if (courseChapterListBeanList != null && courseChapterListBeanList.size() != 0) {
                            empty_view.hideView();
                        } else {
                            empty_view.showFriendView();
                        }
                        courseListChapterAdapter.setNewData(courseChapterListBeanList);
                    } else {
                        // A non-200 code shows the message but does not change the empty view or
                        // the list.
                        toast(result.getMessage());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On a first-load failure the list is still the initial empty one, so the
                        // no-data view is shown; after an earlier success, those chapters stay
                        // visible.
                        if (courseChapterListBeanList != null && courseChapterListBeanList.size()!=0) {
                            empty_view.hideView();
                        }else  {
                            empty_view.showFriendView();
                        }
                        Log.e("product", throwable.toString());
                    }
                });
    }
}
