/*
 * Wraps an IApplicationDelegate and runs app-wide startup and shutdown. The constructor passes the
 * delegate to AppManager. onCreate registers AppManager's activity lifecycle callback and
 * initializes the HTTP layer with a UiHttpInterceptor, then logging, push and crash logging.
 * onTerminate unregisters the callback.
 */
package com.pellatra.frame_ui.base;

import com.drasarex.LoggerManager;
import com.pellatra.frame_bus.FrameB;
import com.pellatra.frame_ui.AppManager;
import com.pellatra.frame_ui.crash.CrashLocalLogHandler;
import com.pellatra.frame_ui.push.CYPushManager;

public class App implements IApp {

    private IApplicationDelegate mIApplicationDelegate;

    public App(IApplicationDelegate iApplicationDelegate) {
        AppManager.get().init(iApplicationDelegate);
        mIApplicationDelegate = iApplicationDelegate;
    }

    @Override
    public void onCreate() {
        // Unregistering in onTerminate only succeeds if getAppLifecycleCallback returns the same
        // object that is registered here.
        mIApplicationDelegate.getApplication()
                .registerActivityLifecycleCallbacks(AppManager.get().getAppLifecycleCallback());

        //初始化 http 请求框架
        FrameB.get().init(mIApplicationDelegate.getApplication(),
                new UiHttpInterceptor("CHUY", true));


        //初始化日志打印相关工具
        LoggerManager.initialize(mIApplicationDelegate.getApplication());

        //初始化 第三方推送
        CYPushManager.init(mIApplicationDelegate.getApplication());

        CrashLocalLogHandler.getInstance().init();

    }

    @Override
    public void onTerminate() {
        mIApplicationDelegate.getApplication().unregisterActivityLifecycleCallbacks(
                AppManager.get().getAppLifecycleCallback());
    }

}
