/*
 * Shows a custom-layout toast at the center, bottom or top through one shared static Toast. Each
 * call inflates R.layout.z_toast again, sets the text, gravity and short duration, and shows it.
 * Bottom and top use a 120 px vertical offset.
 */
package com.pellatra.invest.util;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.pellatra.invest.CYApplication;
import com.pellatra.invest.R;

public class ToastUtils {
    private static Toast mToast;
    private static boolean isShow = true;

    public static void showCenter(String message) {
        show(message, Gravity.CENTER, 0, 0);
    }

    public static void showBottom(String message) {
        show(message, Gravity.BOTTOM, 0, 120);
    }

    public static void showTop(String message) {
        show(message, Gravity.TOP, 0, 120);
    }

    private static void show(String message, int gravity, int xoffset, int yoffset) {
        // An empty message shows nothing.
        if (message.isEmpty()) {
            return;
        }

        // Created once with the application context and reused. A fresh view is set on every call.
        if (mToast == null) {
            mToast = new Toast(CYApplication.sInstance.getApplication());
        }

        View view = LayoutInflater.from(CYApplication.sInstance.getApplication()).inflate(R.layout.z_toast, null);
        TextView tv = view.findViewById(R.id.tv_toast);
        mToast.setGravity(gravity, xoffset, yoffset);
        mToast.setDuration(Toast.LENGTH_SHORT);
        tv.setText(message);
        mToast.setView(view);
        mToast.show();
    }
}
