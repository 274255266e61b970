package com.pellatra.frame_ui.utils;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.pellatra.frame_ui.AppManager;

/**
 * Toasts on the application context, from any thread (they are posted to the main thread).
 */
public class ToastUtil {

    /**
     * A short toast in the middle of the screen.
     */
    public static void showCustomToast(String msg) {
        show(msg, true);
    }

    /**
     * A plain short toast.
     */
    public static void showToast(String msg) {
        show(msg, false);
    }

    private static void show(final String msg, final boolean center) {
        final Application application = AppManager.get().getApplication();
        if (application == null || TextUtils.isEmpty(msg)) {
            return;
        }
        Runnable show = new Runnable() {
            @Override
            public void run() {
                Toast toast = Toast.makeText(application, msg, Toast.LENGTH_SHORT);
                if (center) {
                    toast.setGravity(Gravity.CENTER, 0, 0);
                }
                toast.show();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            new Handler(Looper.getMainLooper()).post(show);
        }
    }
}
