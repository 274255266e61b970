/*
 * Loads the video types for the home screen through HomeModel, hands a UI copy to a
 * BliBliVideoView, and exposes the login and auth flags kept in CommonDataCenter. The load shows
 * the wait dialog for IAppUpdateView views, hides it on success or error, and keeps the
 * subscription in mCompositeDisposable.
 */
package com.pellatra.frame_ui.buiness.home;

import com.drasarex.Timber;
import com.pellatra.frame_bus.api.result.BliBliVideoTypeBean;
import com.pellatra.frame_ui.CommonDataCenter;
import com.pellatra.frame_ui.base.BasePresenter;
import com.pellatra.frame_ui.base.IView;
import com.pellatra.frame_ui.bean.contacts.UIBliBliVideoTypeBean;
import com.pellatra.frame_ui.buiness.IAppUpdateView;
import com.pellatra.frame_ui.buiness.bliblivideo.BliBliVideoView;
import com.pellatra.frame_ui.buiness.share.ShareModel;

import io.reactivex.functions.Consumer;

import java.util.HashMap;

public class HomePresenter extends BasePresenter<IView> {

    private ShareModel mDiscoverModel;
    private HomeModel mHomeModel;

    public HomePresenter(IView view) {
        super(view);
        mHomeModel = new HomeModel();
        mDiscoverModel = new ShareModel();
    }

    /**
     * Both flags are read from the CommonDataCenter singleton on each call, not cached here.
     */
    public boolean loginState() {
        return CommonDataCenter.get().isLogged();
    }

    public boolean authState() {
        return CommonDataCenter.get().isAuthUser();
    }

    public void getVideoTypeList(HashMap<String, String> param) {
        if (getView() instanceof IAppUpdateView) {
            getView().waitDialog(1, false);
        }
        mCompositeDisposable.add(mHomeModel.getVideoTypeList(param).subscribe(new Consumer<BliBliVideoTypeBean>() {
            @Override
            public void accept(BliBliVideoTypeBean bliBliVideoTypeBean) throws Exception {
                getView().hideDialog();
                if (bliBliVideoTypeBean == null || bliBliVideoTypeBean.data == null || bliBliVideoTypeBean.data.data == null)
                    return;
                if (getView() instanceof BliBliVideoView) {
                    UIBliBliVideoTypeBean uiBliBliVideoTypeBean = new UIBliBliVideoTypeBean();
                    for (int i = 0; i < bliBliVideoTypeBean.data.data.size(); i++) {
                        // Only type_id and type_name of each server entry are kept. For example, a
                        // response with five types gives a UI bean with five DataBeanX in the same
                        // order.
                        uiBliBliVideoTypeBean.data.add(
                                new UIBliBliVideoTypeBean.DataBeanX(bliBliVideoTypeBean.data.data.get(i).type_id, bliBliVideoTypeBean.data.data.get(i).type_name));
                    }
                    uiBliBliVideoTypeBean.md5 = bliBliVideoTypeBean.md5;
                    uiBliBliVideoTypeBean.timestamp = bliBliVideoTypeBean.timestamp;
                    ((BliBliVideoView) getView()).onVideoSuccess(uiBliBliVideoTypeBean);
                }
            }
        }, new Consumer<Throwable>() {

            @Override
            public void accept(Throwable throwable) throws Exception {
                Timber.e(throwable);
                getView().hideDialog();
            }
        }));
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // After this the presenter must not load again, since mHomeModel is null.
        mHomeModel = null;
    }
}
