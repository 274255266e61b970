package com.pellatra.invest;

import android.content.Intent;

import com.orhanobut.hawk.Hawk;
import com.pellatra.frame_bus.api.ApiConfig;
import com.pellatra.frame_bus.data.PersistenceData;
import com.pellatra.frame_ui.BaseApplication;
import com.pellatra.frame_ui.base.App;
import com.pellatra.invest.auth.LoginActivity;
import com.pellatra.invest.network.RetrofitManager;
import com.pellatra.invest.share.ShareManager;

/**
 * The application: starts the frame (App: activity stack, FrameB, logging, push, crash log), the
 * Api/MineApi client on the same configured host as FrameB, WeChat and Hawk.
 */
public class CYApplication extends BaseApplication {

    public static CYApplication sInstance;

    private App mApp;

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        mApp = new App(this);
        mApp.onCreate();
        // FrameB.init (inside App.onCreate) must run first: the preference read goes through it.
        String host = (String) PersistenceData.getSharedPreferences("host", ApiConfig.HOST, "server_config");
        RetrofitManager.getInstance(this).init().initOkHttp().initRetrofit(host);
        ShareManager.get().init();
        Hawk.init(this).build();
    }

    @Override
    public void onTerminate() {
        mApp.onTerminate();
        super.onTerminate();
    }

    /**
     * 打开登录页
     */
    public void startLogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}
