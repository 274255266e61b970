/*
 * Presenter for the launch screen, bound to a generic IView through BasePresenter. It offers entry
 * points for requesting app configuration and refreshing the language.
 */
package com.pellatra.frame_ui.buiness;

import com.pellatra.frame_ui.base.BasePresenter;
import com.pellatra.frame_ui.base.IView;

public class LaunchPresenter extends BasePresenter<IView> {

    public LaunchPresenter(IView view) {
        super(view);
    }

    //请求appConfig
    public void requestAppConfig(){
    }

    //刷新语言
    public void refreshLanguage(){
    }
}
