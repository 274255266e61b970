/*
 * Presenter for the main screen, bound to a generic IView, that answers login state queries
 * through loginState.
 */
package com.pellatra.frame_ui.buiness;

import com.pellatra.frame_ui.base.BasePresenter;
import com.pellatra.frame_ui.base.IView;

public class MainPresenter extends BasePresenter<IView> {
    public MainPresenter(IView view) {
        super(view);
    }

    //判断登录状态
    public boolean loginState(){
        return true;
    }
}
