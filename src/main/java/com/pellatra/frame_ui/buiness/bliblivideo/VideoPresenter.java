/*
 * Loads three kinds of video-screen data through VideoModel and turns each response into a UI bean
 * for the view. Each load subscribes to a model Flowable and adds the subscription to
 * mCompositeDisposable. On success it hides the wait dialog, returns early on missing data, and
 * copies the fields only when the view implements the matching callback interface. Failures are
 * logged with Timber and reported through onFailed.
 */
package com.pellatra.frame_ui.buiness.bliblivideo;

import com.drasarex.Timber;
import com.pellatra.frame_bus.api.result.BliBliADListDataBean;
import com.pellatra.frame_bus.api.result.BliBliVideoListDataBean;
import com.pellatra.frame_bus.api.result.LiveADListDataBean;
import com.pellatra.frame_ui.R;
import com.pellatra.frame_ui.base.BasePresenter;
import com.pellatra.frame_ui.base.IView;
import com.pellatra.frame_ui.bean.contacts.UIBliBliADListDataBean;
import com.pellatra.frame_ui.bean.contacts.UIBliBliLiveListDataBean;
import com.pellatra.frame_ui.bean.contacts.UIBliBliVideoListDataBean;
import com.pellatra.frame_ui.buiness.IAppUpdateView;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class VideoPresenter extends BasePresenter<IView> {

    private VideoModel videoModel = new VideoModel();

    public VideoPresenter(IView view) {
        super(view);
    }

    public void getVideoTypeList(HashMap<String, String> param) {
        // The wait dialog is shown only for views implementing IAppUpdateView, but both callbacks
        // below call hideDialog for every view.
        if (getView() instanceof IAppUpdateView) {
            getView().waitDialog(1, false);
        }
        mCompositeDisposable.add(videoModel.getVideoListData(param).subscribe(new Consumer<BliBliVideoListDataBean>() {
            @Override
            public void accept(BliBliVideoListDataBean bliBliVideoTypeBean) throws Exception {
                // The dialog is hidden before the null checks, so an empty or partial response
                // still dismisses it.
                getView().hideDialog();
                if (bliBliVideoTypeBean == null || bliBliVideoTypeBean.data == null || bliBliVideoTypeBean.data.data == null)
                    return;
                // A view that is not a BliBliVideoListShowView only has its dialog dismissed, and
                // the response is discarded.
                if (getView() instanceof BliBliVideoListShowView) {
                    UIBliBliVideoListDataBean uiBliBliVideoListDataBean = new UIBliBliVideoListDataBean();
                    // Copies each server item field by field into a DataBeanX in response order.
                    // An empty list still produces a bean with no items and still calls
                    // onVideoSuccess.
                    for (int i = 0; i < bliBliVideoTypeBean.data.data.size(); i++) {
                        uiBliBliVideoListDataBean.data.add(
                                new UIBliBliVideoListDataBean.DataBeanX(bliBliVideoTypeBean.data.data.get(i).vod_id,
                                        bliBliVideoTypeBean.data.data.get(i).vod_name,
                                        bliBliVideoTypeBean.data.data.get(i).vod_pic,
                                        bliBliVideoTypeBean.data.data.get(i).vod_remarks,
                                        bliBliVideoTypeBean.data.data.get(i).vod_time,
                                        bliBliVideoTypeBean.data.data.get(i).vod_score,
                                        bliBliVideoTypeBean.data.data.get(i).vod_hits));
                    }
                    // md5 and timestamp come from the top level of the response, not from the
                    // nested data object.
                    uiBliBliVideoListDataBean.md5 = bliBliVideoTypeBean.md5;
                    uiBliBliVideoListDataBean.timestamp = bliBliVideoTypeBean.timestamp;
                    ((BliBliVideoListShowView) getView()).onVideoSuccess(uiBliBliVideoListDataBean);
                }
            }
        }, new Consumer<Throwable>() {

            @Override
            public void accept(Throwable throwable) throws Exception {
                // On error the dialog is still hidden before the view is told of the failure
                // through onFailed.
                Timber.e(throwable);
                getView().hideDialog();
                getView().onFailed();
            }
        }));
    }

    /**
     * Loads the banner ads with no parameters and hands them to bannerSuccess. Because the ads are
     * a flat list, only data itself is null-checked.
     */
    public void getADListData() {
        if (getView() instanceof IAppUpdateView) {
            getView().waitDialog(1, false);
        }
        mCompositeDisposable.add(videoModel.getADListData().subscribe(new Consumer<BliBliADListDataBean>() {
            @Override
            public void accept(BliBliADListDataBean bliBliADListDataBean) throws Exception {
                getView().hideDialog();
                if (bliBliADListDataBean == null || bliBliADListDataBean.data == null) return;
                if (getView() instanceof BliBliVideoListShowView) {
                    UIBliBliADListDataBean uiBliBliADListDataBean = new UIBliBliADListDataBean();
                    // Each ad keeps its id, name, slug and content, in list order.
                    for (int i = 0; i < bliBliADListDataBean.data.size(); i++) {
                        uiBliBliADListDataBean.data.add(
                                new UIBliBliADListDataBean.DataBean(
                                        bliBliADListDataBean.data.get(i).id,
                                        bliBliADListDataBean.data.get(i).name,
                                        bliBliADListDataBean.data.get(i).slug,
                                        bliBliADListDataBean.data.get(i).content));
                    }
                    uiBliBliADListDataBean.md5 = bliBliADListDataBean.md5;
                    uiBliBliADListDataBean.timestamp = bliBliADListDataBean.timestamp;
                    ((BliBliVideoListShowView) getView()).bannerSuccess(uiBliBliADListDataBean);
                }
            }
        }, new Consumer<Throwable>() {

            @Override
            public void accept(Throwable throwable) throws Exception {
                Timber.e(throwable);
                getView().hideDialog();
                getView().onFailed();
            }
        }));
    }

    /**
     * Builds the live home page as three rows in fixed order (banner, category grid, recommended
     * videos) and delivers it to a BliBliLiveListView. No wait dialog is shown here, but the
     * success path still calls hideDialog.
     */
    public void getHomeListData(HashMap<String, String> param) {
        mCompositeDisposable.add(videoModel.getHomeListData(param).subscribe(new Consumer<LiveADListDataBean>() {
            @Override
            public void accept(LiveADListDataBean bliBliVideoTypeBean) throws Exception {
                getView().hideDialog();
                if (bliBliVideoTypeBean == null || bliBliVideoTypeBean.data == null || bliBliVideoTypeBean.data == null)
                    return;
                if (getView() instanceof BliBliLiveListView) {
                    List<UIBliBliLiveListDataBean> dataBeans1 = new ArrayList<>();
                    UIBliBliLiveListDataBean dataBean1;
                    List<UIBliBliLiveListDataBean.DataBean> dataBeans;
                    List<String> dataBeans2 = new ArrayList<>();
                    List<String> dataBeans3 = new ArrayList<>();
                    //轮播列表
                    for (LiveADListDataBean.DataBean.LikeBean item : bliBliVideoTypeBean.data.like) {
                        dataBeans2.add(item.vod_pic);
                        dataBeans3.add("");
                    }
                    dataBean1 = new UIBliBliLiveListDataBean();
                    dataBean1.type = 0;
                    dataBean1.banners = dataBeans2;
                    dataBean1.titles = dataBeans3;
                    dataBeans1.add(dataBean1);
                    //分类入口
                    dataBeans = new ArrayList<>();
                    dataBeans.add(new UIBliBliLiveListDataBean.DataBean(R.mipmap.icon_full_screen_live, "全屏直播"));
                    dataBeans.add(new UIBliBliLiveListDataBean.DataBean(R.mipmap.icon_lol_live, "英雄联盟"));
                    dataBeans.add(new UIBliBliLiveListDataBean.DataBean(R.mipmap.icon_king_live, "王者荣耀"));
                    dataBeans.add(new UIBliBliLiveListDataBean.DataBean(R.mipmap.icon_fun_live, "娱乐"));
                    dataBeans.add(new UIBliBliLiveListDataBean.DataBean(R.mipmap.icon_along_play_live, "单机游戏"));
                    dataBeans.add(new UIBliBliLiveListDataBean.DataBean(R.mipmap.icon_broadcasting_live, "电台"));
                    dataBeans.add(new UIBliBliLiveListDataBean.DataBean(R.mipmap.icon_virtual_uploader, "虚拟主播"));
                    dataBeans.add(new UIBliBliLiveListDataBean.DataBean(R.mipmap.icon_harmony_live, "永劫无间"));
                    dataBeans.add(new UIBliBliLiveListDataBean.DataBean(R.mipmap.icon_video_sing_live, "视频唱见"));
                    dataBeans.add(new UIBliBliLiveListDataBean.DataBean(R.mipmap.icon_all_live, "全部标签"));

                    dataBeans1.add(new UIBliBliLiveListDataBean(1, dataBeans));
                    //推荐
                    dataBeans = new ArrayList<>();
                    // Recommended row: only the videos of the first type entry are used, each
                    // copied with its vod fields into a video DataBean.
                    for (LiveADListDataBean.DataBean.TypeBean.VideoBean item : bliBliVideoTypeBean.data.type.get(0).video) {
                        UIBliBliLiveListDataBean.DataBean bean;
                        bean = new UIBliBliLiveListDataBean.DataBean(item.vod_id, item.vod_name, item.vod_pic, item.vod_remarks, item.vod_time, item.vod_score, item.vod_hits);
                        dataBeans.add(bean);
                    }
                    // The list passed on has three rows, in the order of their types 0, 1 and 2.
                    dataBeans1.add(new UIBliBliLiveListDataBean(2, dataBeans));

                    ((BliBliLiveListView) getView()).onVideoSuccess(dataBeans1);
                }
            }
        }, new Consumer<Throwable>() {

            @Override
            public void accept(Throwable throwable) throws Exception {
                // Errors from this request end here: they are logged, then reported through
                // onFailed.
                Timber.e(throwable);
                getView().onFailed();
            }
        }));
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The model is cleared after the base teardown, so any get method called later would fail
        // on the null videoModel.
        videoModel = null;
    }
}
