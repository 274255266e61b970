/*
 * Runs the start sequence through flags kept by CommonDataCenter. It starts the guide for a
 * result, then shows the agreement dialog, then jumps by the saved isLogin flag and finishes
 * itself. Each stage only runs when the one before it has completed or is marked done.
 */
package com.pellatra.invest;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.annotation.Nullable;

import com.pellatra.frame_ui.CommonDataCenter;
import com.pellatra.frame_ui.base.IPresenter;
import com.pellatra.invest.auth.LoginActivity;
import com.pellatra.invest.dialog.DialogManager;
import com.pellatra.invest.guide.GuideActivity;
import com.pellatra.invest.main.MainActivity;
import com.pellatra.invest.network.SPUtils;

/**
 * 启动页: first launch shows the guide, then the user agreement; then the main screen when
 * logged in, else the login screen.
 */
public class LaunchActivity extends UiBaseActivity<IPresenter> {

    @Override
    public int onLayoutResId() {
        // Returns 0 as its layout id, since the screen builds no views and only routes to others.
        return 0;
    }

    @Override
    public void initViews() {
        if (CommonDataCenter.get().isFirstInApp()) {
            GuideActivity.startAct(this);
        } else {
            showProtocol();
        }
    }

    @Override
    public void initEvents() {
    }

    @Override
    public void onNoMistakeClick(View view) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the guide's result is handled here; other request codes are ignored.
        if (requestCode != GuideActivity.CODE_GUIDE) {
            return;
        }
        // The first-start flag is saved only when the guide ends with RESULT_OK. Leaving the guide
        // any other way finishes this screen, so the guide shows again on the next launch.
        if (resultCode == Activity.RESULT_OK) {
            CommonDataCenter.get().setFlagOfFirstInApp();
            showProtocol();
        } else {
            finish();
        }
    }

    private void showProtocol() {
        // The agreement was accepted on an earlier launch, so the app is entered straight away.
        if (!CommonDataCenter.get().isFirstShowProtocol()) {
            enterApp();
            return;
        }
        DialogManager.showUserProtocol(this, new DialogManager.OnAppAlertDialogListener() {
            @Override
            public void confirm() {
                // The flag is saved before entering the app, so the next launch skips the dialog.
                CommonDataCenter.get().setFirstShowProtocol();
                enterApp();
            }
        });
    }

    private void enterApp() {
        // A missing value defaults to false, which leads to the login screen.
        boolean isLogin = (boolean) SPUtils.getUserParams("isLogin", false);
        startActivity(new Intent(this, isLogin ? MainActivity.class : LoginActivity.class));
        // Finishing removes this screen, so back from the main or login screen does not return
        // here.
        finish();
    }
}
