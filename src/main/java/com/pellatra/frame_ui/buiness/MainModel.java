/*
 * Gives the main screen an app-version query for the given pid, sent with 2 as the fixed second
 * argument and wrapped by the inherited observe, and a refresh of the stored language from the
 * in-app setting.
 */
package com.pellatra.frame_ui.buiness;

import com.pellatra.frame_bus.FrameB;
import com.pellatra.frame_bus.api.result.AppVersion;
import com.pellatra.frame_ui.CommonDataCenter;
import com.pellatra.frame_ui.base.BaseModel;

import io.reactivex.Flowable;

public class MainModel extends BaseModel {
    public Flowable<AppVersion> appVersion(int pid) {
        return observe(FrameB.get().api().fsApi().appVersionQuery(pid, 2));
    }

    public void refreshLanguage() {
        getSp().refreshLanguage(CommonDataCenter.get().getLanguageInApp());
    }
}
