/*
 * Clickable text span that opens PrivacyPolicyActivity with the type given at construction, and
 * paints its text in a fixed color.
 */
package com.pellatra.invest.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.pellatra.invest.mine.PrivacyPolicyActivity;

public class ProtocolClick extends ClickableSpan {
    private int mType;
    private Activity mActivity;

    public ProtocolClick(Activity activity, int type) {
        mType = type;
        mActivity = activity;
    }

    @Override
    public void onClick(@NonNull View widget) {
        PrivacyPolicyActivity.startPrivacyPolicyActivity(mActivity, mType);
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        ds.setColor(Color.parseColor("#029F6D"));
    }

}
