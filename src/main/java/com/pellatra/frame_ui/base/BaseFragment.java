/*
 * Base fragment with a helper set like the base activity's: debounced clicks, loading and limit
 * dialogs, toasts, runtime permission requests, and fragment show, hide and add. onCreateView gets
 * the view from onLayoutView, keeps it for getParentView and takes the fragment manager that holds
 * this fragment. The presenter and delegate are not built here but handed in through setPresenter
 * and setIDelegate. Permission requests store a runnable per request code, and
 * onRequestPermissionsResult runs it only when every returned result is a grant.
 */
package com.pellatra.frame_ui.base;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.pellatra.frame_ui.AppManager;
import com.pellatra.frame_ui.R;
import com.pellatra.frame_ui.utils.DialogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 所有Fragment的父类，所有的Fragment需要继承该类
 *
 */
public abstract class BaseFragment<P extends IPresenter> extends Fragment implements IFragment<P>, IView, View.OnClickListener {

    private long lastClickTime;
    private static final int MIN_CLICK_DELAY_TIME = 300;
    /**
     * Root view from onLayoutView, null until onCreateView has run.
     */
    private View mView;
    /**
     * 请稍后
     */
    private Dialog mDialog;
    private Dialog mLimitAuthDialog;
    private P mPresenter;
    /**
     * Set from outside through setIDelegate and handed back unchanged by getIDelegate.
     */
    private IFragmentDelegate mDelegate;

    /**
     * @return 获取当前Fragment中的视图
     */
    @Override
    public View getParentView() {
        return mView;
    }

    public P getPresenter() {
        return mPresenter;
    }


    @Override
    public void setPresenter(P presenter) {
        mPresenter = presenter;
    }

    @Override
    public void setIDelegate(IFragmentDelegate iDelegate) {
        mDelegate = iDelegate;
    }
    @Override
    public IFragmentDelegate getIDelegate() {
        return mDelegate;
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = onLayoutView(inflater, container, savedInstanceState);
        // getFragmentManager gives the manager this fragment belongs to, so the hide, show and add
        // helpers act on its sibling fragments rather than on child ones.
        this.fragmentManager = getFragmentManager();
        return mView;
    }

    @Override
    public void waitDialog(int type, boolean isCancel) {
        // Type 3 or any unknown type leaves the tip empty. A dialog that is still showing is
        // closed before the new one is created on the host activity.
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
        hideDialog();
        mDialog = DialogUtils.showLoadingDialog(getActivity(), tip);
        mDialog.setCancelable(isCancel);
    }

    @Override
    public void hideDialog() {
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
     * Type 3 adds a fourth resource pair; any value other than 0 to 3 shows empty message and
     * confirm text.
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
            case 3:
                confirm = getResources().getString(R.string.public_confirm_health_report);
                messageTip = getResources().getString(R.string.public_limit_no_health);
                break;
        }

        if (mLimitAuthDialog != null && mLimitAuthDialog.isShowing()) {
            mLimitAuthDialog.dismiss();
            mLimitAuthDialog = null;
        }

        mLimitAuthDialog = DialogUtils.showAuthLimitDialog(getActivity(), messageTip, confirm, cancel, new DialogUtils.OnDialogClickCancelListener() {
            @Override
            public void onConfirm() {
                // The reference is dropped before the hook runs, so a dialog opened from inside
                // the hook keeps its reference.
                mLimitAuthDialog = null;
                onLimitAuthConfirm(type);
            }

            @Override
            public void onCancel() {
                // The hook runs before the field is cleared, so a dialog opened from
                // onLimitAuthCancel is not kept in mLimitAuthDialog.
                onLimitAuthCancel(type);
                mLimitAuthDialog = null;
            }
        });
    }

    protected void onLimitAuthConfirm(int type) {

    }

    protected void onLimitAuthCancel(int type) {

    }


    @Override
    public void onClick(View v) {
        // A click must come more than 300 ms after the last passed click; dropped clicks leave
        // lastClickTime unchanged.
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

    /**
     * 显示Toast
     *
     * @param msg
     */
    public void toast(String msg) {
        // The toast uses getContext, and a failure such as calling from a thread without a Looper
        // retries it on the main thread.
        try {
            Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * 显示Toast并居中
     *
     * @param msg
     */
    public void toastCenter(String msg) {
        try {
            Toast toast = Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } catch (Exception e) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast toast = Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            });
        }

    }

    /**
     * 可以允许动态权限
     */
    private Map<Integer, Runnable> allowablePermission = new HashMap<>();

    /**
     * type is both the map key and the request code, and the request goes through the host
     * activity. When no permission is missing, or below API 23, the runnable runs synchronously
     * before this returns.
     */
    protected void requestPermission(int type, String[] permission, Runnable allowableRunnable) {
        if (allowableRunnable == null) {
            throw new IllegalArgumentException("allowableRunnable == null");
        }
        allowablePermission.put(type, allowableRunnable);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> permiss = new ArrayList<>();
            for (int i = 0; i < permission.length; i++) {
                int hasCameraPermission = ContextCompat.checkSelfPermission(AppManager.get().getApplication(), permission[i]);
                if (hasCameraPermission != PackageManager.PERMISSION_GRANTED) {
                    permiss.add(permission[i]);
                }
            }

            if (!permiss.isEmpty()) {// 需要请求的意思
                String[] permissionArray = new String[permiss.size()];
                permiss.toArray(permissionArray);
                ActivityCompat.requestPermissions(getActivity(), permissionArray, type);
            } else {
                allowableRunnable.run();
            }
        } else {
            allowableRunnable.run();
        }



    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean allow = false;
        boolean denied = false;
        String message = "";
        // denied stays true once any entry is denied, so a later grant cannot make the result
        // pass: CAMERA denied followed by RECORD_AUDIO granted still ends in rejectPermission.
        for (int i = 0; i < grantResults.length; i++) {

            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {

                allow = true;
                continue;
            }
            // message keeps the text of the last recognized denied permission; an unlisted
            // permission leaves whatever an earlier entry set.
            switch (permissions[i]) {
                case Manifest.permission.CAMERA:// 相机权限
                    message = getResources().getString(R.string.toast_check_permission_camera);
                    break;
                case Manifest.permission.RECORD_AUDIO:// 麦克风权限
                    message = getResources().getString(R.string.toast_check_permission_mic);
                    break;
                case Manifest.permission.ACCESS_FINE_LOCATION:
                case Manifest.permission.ACCESS_COARSE_LOCATION:
                    message = getResources().getString(R.string.toast_check_permission_location);
                    break;
                case Manifest.permission.READ_EXTERNAL_STORAGE:
                case Manifest.permission.WRITE_EXTERNAL_STORAGE:

                    message = "请检核是否开启了使用手机存储的权限";
                    break;

                case Manifest.permission.READ_PHONE_STATE:
                    message = getResources().getString(R.string.toast_check_permission_phone);
                    break;
            }
            allow = false;
            denied = true;
        }
        // The stored runnable runs only when at least one result came back and none was denied. An
        // empty result, as on an interrupted request, leaves allow false and goes to
        // rejectPermission without a toast.
        if (allow && !denied) {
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
     * Public, and set only in onCreateView, so the fragment helpers below need the view to have
     * been created first.
     */
    public FragmentManager fragmentManager;

    protected void hideFragment(Fragment RelativeFragment) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.hide(RelativeFragment);
        transaction.commitAllowingStateLoss();
    }

    protected void showFragment(Fragment RelativeFragment) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.show(RelativeFragment);
        transaction.commitAllowingStateLoss();
    }


    protected void hideFragment(int i) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.hide(fragmentManager.findFragmentById(i));
        transaction.commitAllowingStateLoss();
    }

    protected void addFragment(int container, Fragment message, String tag) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // A fragment that is already added is skipped, and an empty transaction is still
        // committed.
        if (!message.isAdded()) {
            transaction.add(container, message, tag);
        }
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onFailed() {

    }

    public Fragment getFragment() {
        return this;
    }
}
