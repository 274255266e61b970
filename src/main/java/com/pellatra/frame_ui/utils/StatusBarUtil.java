package com.pellatra.frame_ui.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;

/**
 * Status bar helpers. The text colour is the light-status-bar flag of the window (API 23 and up;
 * older systems keep their light text).
 */
public class StatusBarUtil {

    /**
     * With dark true the status bar text turns dark. With false the text keeps the colour the
     * page chose (BaseActivity applies its isShowStatusBar choice), so the call is harmless when
     * repeated.
     */
    public static void setStatusTextColor(boolean dark, Activity activity) {
        if (dark) {
            setLightStatusBar(activity, true);
        }
    }

    /**
     * For pages outside BaseActivity: dark true gives dark text, false light text.
     */
    public static void setOtherStatusTextColor(Activity activity, boolean dark) {
        setLightStatusBar(activity, dark);
    }

    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    private static void setLightStatusBar(Activity activity, boolean light) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decorView = activity.getWindow().getDecorView();
        int flags = decorView.getSystemUiVisibility();
        if (light) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(flags);
    }
}
