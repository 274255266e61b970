/*
 * Base screen class that runs a fixed startup sequence and gives subclasses shared helpers.
 * onCreate stores the saved state, sets the layout, takes the support fragment manager and builds
 * the presenter. It then styles the status bar and plays the entry transition before calling
 * initData, initViews and initEvents in that order, and finish plays the matching exit transition.
 * Clicks pass a time-based debounce before reaching onNoMistakeClick, and the loading and limit
 * dialogs are each held in one field so a new one can close the old. Runtime permission requests
 * store a runnable per request code for onRequestPermissionsResult to run when a grant comes back.
 */
package com.pellatra.frame_ui.base;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.pellatra.frame_ui.AppManager;
import com.pellatra.frame_ui.R;
import com.pellatra.frame_ui.utils.DialogUtils;
import com.pellatra.invest.network.SPUtils;
import com.pellatra.frame_ui.utils.StatusBarUtil;
import com.pellatra.frame_ui.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 所有Activity的根类，都需要继承该类
 */
public abstract class BaseActivity<P extends IPresenter> extends AppCompatActivity implements IView, View.OnClickListener {

    /**
     * Time in milliseconds of the last click that was passed on; it starts at 0, so the first
     * click always gets through.
     */
    private long lastClickTime;
    private static final int MIN_CLICK_DELAY_TIME = 300;
    /**
     * 请稍后
     */
    private Dialog mDialog;
    /**
     * Holds the open limit dialog so showLimitAuthDialog can dismiss it before opening another;
     * the listener clears it once the user answers.
     */
    private Dialog mLimitAuthDialog;
    private P mPresenter;
    //当前页面是否使用浅色状态栏样式
    private boolean isShowStatusBar = true;

    /**
     * 设置是否使用浅色状态栏样式
     *
     * @param isShowStatusBar 为true时在onCreate中设置浅色状态栏
     */
    public void setShowStutusBar(boolean isShowStatusBar) {
        // The flag is read only inside onCreate, so a subclass must call this before
        // super.onCreate for it to take effect.
        this.isShowStatusBar = isShowStatusBar;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {

        return super.onCreateView(name, context, attrs);
    }

    /**
     * Order matters here: fragmentManager, the presenter and savedInstanceState are all set before
     * the init hooks run, so subclasses may use addFragment, getPresenter and the saved state
     * inside initData, initViews and initEvents.
     */
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.savedInstanceState = savedInstanceState;
        // A zero or negative id skips setContentView and leaves the subclass to set its own
        // content.
        if (onLayoutResId() > 0) {
            setContentView(onLayoutResId());
        }

        fragmentManager = getSupportFragmentManager();
        mPresenter = createPresenter();

        View view = getWindow().getDecorView();
        // The light status bar flag needs API 23 or later. setSystemUiVisibility replaces the
        // decor view's other system UI flags with this single one.
        if (android.os.Build.VERSION.SDK_INT >= 23 && isShowStatusBar) {
            view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        StatusBarUtil.setStatusTextColor(false, this);
        // The entry animation comes from useActivityTransition; a value matching none of the four
        // constants leaves the system default animation in place.
        if (useActivityTransition() == ActivityTranslationSlide) {
            overridePendingTransition(R.anim.activity_slide_right_in, R.anim.activity_slide_left_out);
        } else if (useActivityTransition() == ActivityTranslationPush) {
            overridePendingTransition(R.anim.activity_push_in, R.anim.base_activity_hold_out);
        } else if (useActivityTransition() == ActivityTranslationNone) {
            overridePendingTransition(0, 0);
        } else if (useActivityTransition() == ActivityTranslationFade) {
            overridePendingTransition(R.anim.activity_fade_in, R.anim.base_activity_hold_out);
        }

        initData();
        initViews();
        initEvents();
    }

    /**
     * 加载Presenter
     */
    public P createPresenter() {
        // Defaults to no presenter, so getPresenter returns null unless a subclass overrides this.
        return null;
    }

    /**
     * 返回当前界面的布局ID
     */
    public abstract int onLayoutResId();

    /**
     * 加载数据初始化
     */
    public void initData() {
    }

    /**
     * 加载View
     */
    public abstract void initViews();

    /**
     * 加载事件
     */
    public abstract void initEvents();


    public void onClick(View v) {
        // With the 300 ms window, after a passed click at t=1000 a click at t=1300 is dropped (300
        // is not greater than 300) and one at t=1301 goes through. Dropped clicks do not move
        // lastClickTime.
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            onNoMistakeClick(v);
        }
    }

    /**
     * 跳转到登录页面，默认不做处理
     */
    @Override
    public void toLoginActivity() {

    }

    /**
     * 把View 的点击事件进行转发，简单防抖
     *
     * @param view
     */
    public abstract void onNoMistakeClick(View view);


    @Override
    public void onSuccess() {
    }

    @Override
    public void onFailed() {
    }

    /**
     * 显示Toast
     *
     * @param msg
     */
    public void toast(String msg) {
        // Unlike toastCenter, this goes through ToastUtil and has no main-thread fallback here.
        ToastUtil.showCustomToast(msg);
    }

    /**
     * 显示Toast并居中
     *
     * @param msg
     */
    public void toastCenter(String msg) {
        // If making or showing the toast throws, as on a thread without a Looper, the same
        // centered toast is rebuilt and shown on the main thread.
        try {
            Toast toast = Toast.makeText(getApplicationContext(), msg,
                    Toast.LENGTH_SHORT);
            //setGravity方法用于设置位置，此处为居中，偏移量为0，0
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } catch (Exception e) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast toast = Toast.makeText(getApplicationContext(), msg,
                            Toast.LENGTH_SHORT);
                    //setGravity方法用于设置位置，此处为居中，偏移量为0，0
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            });
        }
    }

    @Override
    public void waitDialog(int type, boolean isCancel) {
        // Types 0, 1, 2, 4, 5 and 6 each pick a text; 3 or any other value leaves the tip empty.
        String tip = "";
        switch (type) {
            case 0:
                tip += getResources().getString(R.string.public_submit_in);
                break;
            case 1:
                tip += getResources().getString(R.string.public_handling);
                break;
            case 2:
                tip += getResources().getString(R.string.public_login_in);
                break;
            case 4:
                tip += getResources().getString(R.string.public_loading);
                break;
            case 5:
                tip += getResources().getString(R.string.public_recharge_in);
                break;
            case 6:
                tip += getResources().getString(R.string.public_update_in);
                break;
        }

        // An earlier loading dialog that is still showing is closed first, then the new one takes
        // the field and its cancel setting comes from isCancel.
        hideDialog();
        mDialog = DialogUtils.showLoadingDialog(this, tip);
        mDialog.setCancelable(isCancel);
    }

    @Override
    public void hideDialog() {
        // A dialog that was already dismissed elsewhere stays referenced and is simply replaced by
        // the next waitDialog.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
            mDialog = null;
        }
    }

    @Override
    public boolean authLimit() {
        return true;
    }

    /**
     * type chooses the message and confirm strings: 0, 1 and 2 each have a resource pair, and any
     * other value shows empty message and confirm text with the usual cancel text.
     */
    public void showLimitAuthDialog(int type) {
        String messageTip = "";
        String confirm = "";
        String cancel = getResources().getString(R.string.public_cancel);
        switch (type) {
            case 0:
                confirm = getResources().getString(R.string.public_confirm_login);
                messageTip = getResources().getString(R.string.public_limit_login);
                break;
            case 1:
                confirm = getResources().getString(R.string.public_confirm_auth);
                messageTip = getResources().getString(R.string.public_limit_auth);
                break;
            case 2:
                confirm = getResources().getString(R.string.public_confirm_health);
                messageTip = getResources().getString(R.string.public_limit_health);
                break;
        }

        // Only one limit dialog is kept: a showing one is closed before the new one replaces the
        // field.
        if (mLimitAuthDialog != null && mLimitAuthDialog.isShowing()) {
            mLimitAuthDialog.dismiss();
            mLimitAuthDialog = null;
        }

        mLimitAuthDialog = DialogUtils.showAuthLimitDialog(this, messageTip, confirm, cancel, new DialogUtils.OnDialogClickCancelListener() {
            @Override
            public void onConfirm() {
                // The reference is dropped before the hook runs, so a dialog opened from inside
                // the hook keeps its reference.
                mLimitAuthDialog = null;
                onLimitAuthConfirm(type);
            }

            @Override
            public void onCancel() {
                // Here the hook runs before the field is cleared, so a limit dialog opened from
                // onLimitAuthCancel is dropped from mLimitAuthDialog.
                onLimitAuthCancel(type);
                mLimitAuthDialog = null;
            }
        });
    }

    /**
     * Empty hooks for subclasses; type is the value that was passed to showLimitAuthDialog.
     */
    public void onLimitAuthConfirm(int type) {

    }

    public void onLimitAuthCancel(int type) {

    }

    /**
     * 可以允许动态权限
     */
    private Map<Integer, Runnable> allowablePermission = new HashMap<>();

    /**
     * type doubles as the request code, and its runnable is stored first so
     * onRequestPermissionsResult can find it; a later call with the same type replaces the earlier
     * runnable. Below API 23, or when every permission is already granted, the runnable runs at
     * once with no system dialog.
     */
    public void requestPermission(int type, String[] permission, Runnable allowableRunnable) {
        if (allowableRunnable == null) {
            throw new IllegalArgumentException("allowableRunnable == null");
        }
        allowablePermission.put(type, allowableRunnable);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> permiss = new ArrayList<>();
            for (int i = 0; i < permission.length; i++) {
                // Checked against the application context from AppManager, and only missing
                // permissions are asked for: requesting camera and storage with camera already
                // granted requests storage alone.
                int hasCameraPermission = ContextCompat.checkSelfPermission(AppManager.get().getApplication(), permission[i]);
                if (hasCameraPermission != PackageManager.PERMISSION_GRANTED) {
                    permiss.add(permission[i]);
                }
            }

            if (!permiss.isEmpty()) {
                String[] permissionArray = new String[permiss.size()];
                permiss.toArray(permissionArray);
                ActivityCompat.requestPermissions(this, permissionArray, type);
            } else {
                allowableRunnable.run();
            }
        } else {
            allowableRunnable.run();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // A granted entry sets allow and skips the rest of the loop body; a denied entry maps the
        // permission to a local code, clears allow and may set the message.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean allow = false;

        String message = "";

        for (int i = 0; i < grantResults.length; i++) {

            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                allow = true;
                continue;
            }

            // 0、1：存储；2：相机；3、4：定位
            int permissionType = -1;
            // Permissions outside these five keep permissionType at -1, which changes neither the
            // message nor any stored value.
            switch (permissions[i]) {
                case Manifest.permission.CAMERA:
                    permissionType = 2;
                    break;
                case Manifest.permission.READ_EXTERNAL_STORAGE:
                    permissionType = 0;
                    break;
                case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                    permissionType = 1;
                    break;
                case Manifest.permission.ACCESS_FINE_LOCATION:
                    permissionType = 3;
                    break;
                case Manifest.permission.ACCESS_COARSE_LOCATION:
                    permissionType = 4;
                    break;
            }
            allow = false;
            switch (permissionType) {
                case 0:
                case 1:
                    message = "请检核是否开启了使用手机存储的权限";
                    break;
                // Location and camera denials are also stored through SPUtils as -1 under LOCATION
                // or CAMERA in user_config; storage denials only set the message.
                case 3:
                case 4:
                    message = "当前已选择拒绝定位权限";
                    //记录拒绝状态
                    SPUtils.setParams("user_config", this, "LOCATION", -1);

                    break;
                case 2:
                    message = "当前已选择拒绝相机功能";
                    //记录拒绝状态
                    SPUtils.setParams("user_config", this, "CAMERA", -1);
                    break;
            }
        }

        // With no results at all, as when the request is interrupted, allow stays false and
        // rejectPermission runs without a toast. Otherwise message holds the text from the last
        // recognized denial.
        if (allow) {
            Runnable runnable = allowablePermission.get(requestCode);
            if (runnable != null) {
                runnable.run();
            }
        } else {
            if (!TextUtils.isEmpty(message)) {
                toast(message);
            }
            rejectPermission();
        }

    }

    /**
     * 拒绝可能会影响功能，需要重写，再处理
     */
    protected void rejectPermission() {

    }

    /**
     * 退出时执行对应的转场动画
     */
    @Override
    public void finish() {
        // The exit animation is set after super.finish so it applies to this closing. Values
        // outside the four constants fall back to no animation here, while onCreate leaves the
        // default for them.
        super.finish();
        if (useActivityTransition() == ActivityTranslationSlide) {
            overridePendingTransition(R.anim.base_activity_hold_in, R.anim.activity_slide_right_out);

        } else if (useActivityTransition() == ActivityTranslationPush) {
            overridePendingTransition(R.anim.base_activity_hold_in, R.anim.activity_push_out);
        } else if (useActivityTransition() == ActivityTranslationNone) {
            overridePendingTransition(0, 0);
        } else if (useActivityTransition() == ActivityTranslationFade) {
            overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
        } else {
            overridePendingTransition(0, 0);
        }
    }

    public int useActivityTransition() {
        // Defaults to the slide transition; a subclass returns one of the constants below to
        // change both the entry and the exit animation.
        return ActivityTranslationSlide;
    }

    public static final int ActivityTranslationSlide = 0;
    public static final int ActivityTranslationPush = 1;
    public static final int ActivityTranslationFade = 2;
    public static final int ActivityTranslationNone = -1;

    public P getPresenter() {
        return mPresenter;
    }

    protected void hideFragment(Fragment showFragment) {
        // commitAllowingStateLoss lets the transaction run even after state has been saved, at the
        // cost that the change can be lost if the activity is recreated.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.hide(showFragment);
        transaction.commitAllowingStateLoss();
    }

    protected void showFragment(Fragment showFragment) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.show(showFragment);
        transaction.commitAllowingStateLoss();
    }

    protected void hideFragment(int i) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.hide(fragmentManager.findFragmentById(i));
        transaction.commitAllowingStateLoss();
    }

    private FragmentManager fragmentManager;

    protected void addFragment(int container, Fragment message, String tag) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // A fragment that is already added is not added again; the transaction is still committed,
        // just empty.
        if (!message.isAdded()) {
            transaction.add(container, message, tag);
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * 按返回键或Home键时将任务移到后台
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back and Home move the whole task to the background, and the key is then still passed to
        // the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            moveTaskToBack(false);
            return super.onKeyDown(keyCode, event);
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * The Bundle given to the latest onCreate, null on a fresh start.
     */
    protected Bundle savedInstanceState;
}
