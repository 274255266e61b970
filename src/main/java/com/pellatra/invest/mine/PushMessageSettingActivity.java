/*
 * Lets the user toggle seven notification preferences, each switch persisted under its own SPUtils
 * user-parameter key. initViews binds the switches and hooks the toolbar cancel view. initEvents
 * needs those fields set: it restores each switch from its key, defaulting to true when nothing is
 * stored, and then attaches a listener that writes each later toggle straight back to the same
 * key. No other screen state is kept, so the stored values carry the choices between visits.
 */
package com.pellatra.invest.mine;

import android.view.View;

import com.pellatra.frame_ui.base.BaseActivity;
import com.pellatra.invest.network.SPUtils;
import com.pellatra.invest.R;
import com.pellatra.invest.widget.AppToolbar;
import com.pellatra.invest.widget.SwitchButton;

public class PushMessageSettingActivity extends BaseActivity {

    AppToolbar at_system_setting;
    private SwitchButton switchButton1;
    private SwitchButton switchButton2;
    private SwitchButton switchButton3;
    private SwitchButton switchButton4;
    private SwitchButton switchButton5;
    private SwitchButton switchButton6;
    private SwitchButton switchButton7;

    @Override
    public void initViews() {
        at_system_setting = findViewById(R.id.at_system_setting);
        switchButton1 = findViewById(R.id.switchButton1);
        switchButton2 = findViewById(R.id.switchButton2);
        switchButton3 = findViewById(R.id.switchButton3);
        switchButton4 = findViewById(R.id.switchButton4);
        switchButton5 = findViewById(R.id.switchButton5);
        switchButton6 = findViewById(R.id.switchButton6);
        switchButton7 = findViewById(R.id.switchButton7);
        // Clicks on the cancel view reach onNoMistakeClick, which closes the screen.
        at_system_setting.cancelIv().setOnClickListener(this);

    }

    /**
     * Each switch is restored before its listener is attached, so the initial setChecked calls are
     * not written back through these listeners. The cast unboxes the stored value and assumes
     * whatever sits under the key is a Boolean; the default true applies only when the key is
     * absent.
     */
    @Override
    public void initEvents() {
        //默认是true
        switchButton1.setChecked((boolean) SPUtils.getUserParams(this, "push_setting", true));
        // The value is written on every toggle, so the preference is kept even if the activity is
        // closed without any save step.
        switchButton1.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton buttonView, boolean isChecked) {
                SPUtils.setUserParam(PushMessageSettingActivity.this, "push_setting", isChecked);
            }
        });
        // Each remaining switch follows the same pattern, and the key it reads must match the key
        // it writes, or the switch would restore from one key and save to another.
        switchButton2.setChecked((boolean) SPUtils.getUserParams(this, "message_notice", true));
        switchButton2.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton buttonView, boolean isChecked) {
                SPUtils.setUserParam(PushMessageSettingActivity.this, "message_notice", isChecked);
            }
        });

        switchButton3.setChecked((boolean) SPUtils.getUserParams(this, "news_push_message_notice", true));
        switchButton3.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton buttonView, boolean isChecked) {
                SPUtils.setUserParam(PushMessageSettingActivity.this, "news_push_message_notice", isChecked);
            }
        });

        switchButton4.setChecked((boolean) SPUtils.getUserParams(this, "server_message_notice", true));
        switchButton4.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton buttonView, boolean isChecked) {
                SPUtils.setUserParam(PushMessageSettingActivity.this, "server_message_notice", isChecked);
            }
        });

        switchButton5.setChecked((boolean) SPUtils.getUserParams(this, "activity_message_notice", true));
        switchButton5.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton buttonView, boolean isChecked) {
                SPUtils.setUserParam(PushMessageSettingActivity.this, "activity_message_notice", isChecked);
            }
        });

        // Switches six and seven use these longer keys exactly as written. Renaming a key loses
        // the user's previously stored choice, and the switch falls back to true.
        switchButton6.setChecked((boolean) SPUtils.getUserParams(this, "activity_message_haowu_tuijian_notice", true));
        switchButton6.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton buttonView, boolean isChecked) {
                SPUtils.setUserParam(PushMessageSettingActivity.this, "activity_message_haowu_tuijian_notice", isChecked);
            }
        });

        switchButton7.setChecked((boolean) SPUtils.getUserParams(this, "activity_message_weini_tuijian_notice", true));
        switchButton7.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton buttonView, boolean isChecked) {
                SPUtils.setUserParam(PushMessageSettingActivity.this, "activity_message_weini_tuijian_notice", isChecked);
            }
        });

    }

    @Override
    public void onNoMistakeClick(View v) {
        // Only the toolbar's back id closes the screen; switch taps are handled by their own
        // listeners, not here.
        if (v.getId() == R.id.rlt_back_toolbar) {
            finish();
        }
    }

    @Override
    public int onLayoutResId() {
        return R.layout.activity_push_message_setting;
    }
}
