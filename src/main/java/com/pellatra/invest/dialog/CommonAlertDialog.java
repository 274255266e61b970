/*
 * Shows a centred two-button alert as a dialog fragment, with an optional extra title above the
 * main one. Callers set the texts and flags through setDataOfView, isShowCancel and isShowTitleTop
 * before showDialog, because init reads them only when the view is built. showDialog and dismiss
 * check isShow so repeated calls don't stack dialogs, and onCancel clears it when the user closes
 * the dialog without a button. A button tap reports LEFT_TV or RIGHT_TV, then close, to the
 * registered callback, and then dismisses the dialog.
 */
package com.pellatra.invest.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import com.pellatra.frame_ui.base.BaseDialog;
import com.pellatra.frame_ui.utils.ScreenHelper;
import com.pellatra.invest.R;

public class CommonAlertDialog extends BaseDialog {

    private static final String TAG = "CommonAlertDialog";

    /**
     * Codes passed to typeBtn: LEFT_TV for the cancel button, RIGHT_TV for the confirm button.
     */
    public static final int LEFT_TV = 1;
    public static final int RIGHT_TV = 2;

    private TextView tvTitle;
    private TextView tvCancel;
    private TextView tvConfirm;
    private TextView tvTitleTop;
    private RelativeLayout rltCommonDialog;
    private String titleTops;
    private String titles;
    private String leftStrs;
    private String rightStrs;
    private Context context;
    private View viewLineVertical;
    /**
     * True between showDialog and the dialog closing; it guards against double show and double
     * dismiss.
     */
    private boolean isShow;
    private View viewContent;
    /**
     * Defaults: the cancel button is shown and the top title is hidden unless the caller changes
     * them.
     */
    private boolean isShowCancel = true;
    private boolean isShowTitleTop = false;

    private OnCommonAlertDialogListenerCallback listenerCallback;


    @Override
    protected View createXmlView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept so init can find the child views.
        viewContent = inflater.inflate(R.layout.dialog_common_alert, container, false);
        return viewContent;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        tvTitle = viewContent.findViewById(R.id.tv_dialog_common_title);
        tvCancel = viewContent.findViewById(R.id.tv_dialog_common_cancel);
        tvConfirm = viewContent.findViewById(R.id.tv_dialog_common_ok);
        viewLineVertical = viewContent.findViewById(R.id.view_line_vertical);
        tvTitleTop = viewContent.findViewById(R.id.tv_dialog_common_title_top);
        rltCommonDialog = viewContent.findViewById(R.id.rlt_common_dialog);

        // A null or empty string keeps the text from the layout.
        if (!TextUtils.isEmpty(titles)) {
            tvTitle.setText(titles);
        }
        if (!TextUtils.isEmpty(leftStrs)) {
            tvCancel.setText(leftStrs);
        }
        if (!TextUtils.isEmpty(rightStrs)) {
            tvConfirm.setText(rightStrs);
        }
        // Hiding cancel also hides the divider line, so no stray line is left next to the lone
        // confirm button.
        if (!isShowCancel) {
            tvCancel.setVisibility(View.GONE);
            viewLineVertical.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(titleTops)) {
            tvTitleTop.setText(titleTops);
        }
        // Top-title text is set whenever given, but the view is shown only when the flag is on.
        if (isShowTitleTop) {
            tvTitleTop.setVisibility(View.VISIBLE);
        }

        setClickListener(tvCancel, tvConfirm);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // The style must be set before super.onCreateDialog builds the dialog, or it won't apply.
        setStyle(STYLE_NO_FRAME, R.style.base_dialog_stytle);

        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Stored for onStart, which sizes this dialog's window.
        this.dialog = dialog;

        // An outside touch cancels the dialog, which reaches onCancel rather than dismiss.
        dialog.setCanceledOnTouchOutside(true);

        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Window layout is set here, where the dialog's window exists, and sized to wrap its
        // content.
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);

        // With the top title shown, the container's height is fixed at 150dp, and the main title
        // gets a 6dp top margin and 15dp text.
        if (isShowTitleTop) {
            ViewGroup.LayoutParams layoutParams = rltCommonDialog.getLayoutParams();
            layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.height = ScreenHelper.dp2px(getActivity(), 150);
            rltCommonDialog.setLayoutParams(layoutParams);
            RelativeLayout.LayoutParams layoutParamsTitle = (RelativeLayout.LayoutParams) tvTitle.getLayoutParams();
            layoutParamsTitle.setMargins(0, ScreenHelper.dp2px(getActivity(), 6), 0, 0);
            tvTitle.setLayoutParams(layoutParamsTitle);
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        }
    }

    @Override
    public void dismiss() {
        // Only acts while shown, so a second dismiss is a no-op.
        if (isShow) {
            super.dismiss();
            isShow = false;
        }
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialogInterface) {
        super.onCancel(dialogInterface);
        // Back press or outside touch closes the dialog without calling dismiss, so clear the flag here.
        isShow = false;
    }

    public void showDialog(Context con, FragmentManager fragmentManager) {
        context = con;
        // A second call while visible does nothing, so only one instance is added under TAG.
        if (!isShow) {
            show(fragmentManager, TAG);
            isShow = true;
        }
    }


    /**
     * Handles clicks on the two views registered in init.
     */
    @Override
    public void onNoMistakeClick(View view) {
        switch (view.getId()) {
            case R.id.tv_dialog_common_cancel:
                if (listenerCallback != null) {
                    listenerCallback.typeBtn(LEFT_TV);
                }
                break;
            case R.id.tv_dialog_common_ok:
                if (listenerCallback != null) {
                    listenerCallback.typeBtn(RIGHT_TV);
                }
                break;
        }
        // close follows the button callback for either button, before dismiss.
        if (listenerCallback != null) {
            listenerCallback.close();
        }
        dismiss();
    }

    /**
     * The four-argument form also sets the top title; the three-argument form below leaves it as
     * it was.
     */
    public void setDataOfView(String title_top, String title, String leftStr, String rightStr) {
        this.titleTops = title_top;
        this.titles = title;
        this.leftStrs = leftStr;
        this.rightStrs = rightStr;
    }

    public void setDataOfView(String title, String leftStr, String rightStr) {
        this.titles = title;
        this.leftStrs = leftStr;
        this.rightStrs = rightStr;
    }

    public void isShowCancel(boolean isShowCancel) {
        this.isShowCancel = isShowCancel;
    }

    public void isShowTitleTop(boolean isShowTitleTop) {
        this.isShowTitleTop = isShowTitleTop;
    }

    public void setCommonAlertDialogListenerCallback(OnCommonAlertDialogListenerCallback listener) {
        listenerCallback = listener;
    }

    /**
     * typeBtn receives LEFT_TV or RIGHT_TV; close runs after it on every button tap.
     */
    public interface OnCommonAlertDialogListenerCallback {
        void typeBtn(int type);

        void close();
    }


}
