/*
 * Confirm dialog built entirely in its constructor from a layout, with the passed title as its
 * text. Its two buttons report 0 (cancel) or 1 (ok) to an optional FinishCallBack. The dialog
 * never dismisses itself, so the callback's owner must close it.
 */
package com.pellatra.invest.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.pellatra.invest.R;
import com.yatoooon.screenadaptation.ScreenAdapterTools;

/**
 * 退出对话框
 */
public class FinishDialog extends Dialog implements View.OnClickListener {

    private Button btCancel;
    private Button btOk;
    public FinishCallBack finishCallBack;

    private TextView tvOut1;

    /**
     * The content view must be set before the decor view is handed to ScreenAdapterTools and
     * before findViewById, which finds nothing until content exists.
     */
    public FinishDialog(@NonNull Context context, String title) {
        super(context, R.style.CommonDialogStyle);
        setContentView(R.layout.dialog_loginout);
        ScreenAdapterTools.getInstance().loadView(getWindow().getDecorView());
        DialogUtil.setGravity(this,Gravity.CENTER);
        tvOut1 = findViewById(R.id.tv_out_1);


        btCancel = findViewById(R.id.bt_cancel);
        btOk = findViewById(R.id.bt_ok);

        btCancel.setOnClickListener(this);
        btOk.setOnClickListener(this);

        tvOut1.setText(title);
    }

    /**
     * With no callback set, taps do nothing; any other view id falls through the switch silently.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_cancel:
                if (finishCallBack != null) {
                    finishCallBack.finishdialog(0);
                }

                break;
            case R.id.bt_ok:
                if (finishCallBack != null) {
                    finishCallBack.finishdialog(1);
                }

                break;
        }
    }

    public void setFinishCallBack(FinishCallBack finishCallBack) {
        this.finishCallBack = finishCallBack;
    }

    public interface FinishCallBack {
        void finishdialog(int finished);
    }
}
