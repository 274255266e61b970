/*
 * Builds two dialogs in code, with no layout resources: a loading spinner that outside touches
 * cannot close, and a two-button prompt whose listener hears at most one answer. Each method shows
 * its dialog and returns it, so dismissing it is left to the caller. The context must be able to
 * show a window.
 */
package com.pellatra.frame_ui.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The shared dialogs: a loading dialog and the login/authentication prompt. Both are shown before
 * they are returned.
 */
public class DialogUtils {

    /**
     * A spinner with the tip under it (no tip line when the tip is empty).
     */
    public static Dialog showLoadingDialog(Context context, String tip) {
        // 20 dp in pixels for this screen, e.g. 60 px at density 3.0. The tip's top gap uses half
        // of it.
        int padding = ScreenHelper.dp2px(context, 20);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        content.setPadding(padding, padding, padding, padding);
        content.addView(new ProgressBar(context));
        if (!TextUtils.isEmpty(tip)) {
            TextView tipView = new TextView(context);
            tipView.setText(tip);
            tipView.setGravity(Gravity.CENTER);
            tipView.setPadding(0, padding / 2, 0, 0);
            content.addView(tipView);
        }
        Dialog dialog = new Dialog(context);
        // requestWindowFeature has to come before setContentView, or the framework throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(content);
        // Only outside touches are blocked. setCancelable is left as it is, so the back key can
        // still close the dialog.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return dialog;
    }

    /**
     * The message with a confirm and a cancel button; the listener hears which one was pressed.
     * Dismissing the dialog otherwise counts as cancel.
     */
    public static Dialog showAuthLimitDialog(Context context, String message, String confirm, String cancel,
                                             final OnDialogClickCancelListener listener) {
        // A one-element array lets the anonymous listeners change a flag of this method. The flag
        // keeps the listener to a single callback per dialog.
        final boolean[] answered = {false};
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        answered[0] = true;
                        if (listener != null) {
                            listener.onConfirm();
                        }
                    }
                })
                .setNegativeButton(cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        answered[0] = true;
                        if (listener != null) {
                            listener.onCancel();
                        }
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // Back or an outside touch cancels without a button press. If a button has
                        // already answered, the flag skips this call.
                        if (!answered[0] && listener != null) {
                            answered[0] = true;
                            listener.onCancel();
                        }
                    }
                })
                .create();
        dialog.show();
        return dialog;
    }

    /**
     * The listener passed to showAuthLimitDialog may be null, and then the answers go unheard.
     */
    public interface OnDialogClickCancelListener {
        void onConfirm();

        void onCancel();
    }
}
