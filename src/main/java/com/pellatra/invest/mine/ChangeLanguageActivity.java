/*
 * Lets the user pick Indonesian, Chinese or English for the app, then restarts the app to apply
 * the choice. initViews checks the radio button that matches the stored language code. The toolbar
 * submit text maps the checked button back to a code, applies and stores it, and after a short
 * delay relaunches the start screen and ends the process. Both toolbar listeners are set directly,
 * so nothing reaches onNoMistakeClick.
 */
package com.pellatra.invest.mine;

import android.content.Intent;
import android.os.Process;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;

import com.pellatra.frame_ui.CommonDataCenter;
import com.pellatra.frame_ui.base.BaseActivity;
import com.pellatra.frame_ui.utils.JayCommonUtil;
import com.pellatra.frame_ui.utils.LanguageUtil;
import com.pellatra.invest.LaunchActivity;
import com.pellatra.invest.R;
import com.pellatra.invest.widget.AppToolbar;

public class ChangeLanguageActivity extends BaseActivity {
    private AppToolbar at_change_language;
    private RadioButton rb_change_indonesia, rb_change_chinese, rb_change_english;
    String language = "id";

    @Override
    public void initViews() {
        at_change_language = findViewById(R.id.at_change_language);
        rb_change_indonesia = findViewById(R.id.rb_change_indonesia);
        rb_change_chinese = findViewById(R.id.rb_change_chinese);
        rb_change_english = findViewById(R.id.rb_change_english);
        // The stored code replaces the "id" default. Any value other than "id" or "zh_CN",
        // including null, checks the English button.
        language = CommonDataCenter.get().getLanguageInApp();
        if (TextUtils.equals("id", language)) {
            rb_change_indonesia.setChecked(true);
        } else if (TextUtils.equals("zh_CN", language)) {
            rb_change_chinese.setChecked(true);
        } else {
            rb_change_english.setChecked(true);
        }
    }

    @Override
    public void initEvents() {
        at_change_language.cancelIv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns early when isFastClick reports a fast click, so that tap does not finish
                // the screen.
                if (JayCommonUtil.isFastClick()) {
                    return;
                }
                finish();
            }
        });
        at_change_language.submitTxt().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                waitDialog(4, false);
                // The buttons are checked in order, so English is sent whenever neither Indonesian
                // nor Chinese is checked.
                if (rb_change_indonesia.isChecked()) {
                    language = "id";
                } else if (rb_change_chinese.isChecked()) {
                    language = "zh_CN";
                } else {
                    language = "en_US";
                }
                // The locale is applied first and the code is stored second, and both happen
                // before the restart is scheduled.
                LanguageUtil.changeAppLanguage(ChangeLanguageActivity.this, language);
                CommonDataCenter.get().setLanguageInApp(language);
                // The restart runs 500 ms later on the toolbar view's message queue, with the wait
                // dialog showing in the meantime.
                at_change_language.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hideDialog();
                        // Relaunch from the start screen in a fresh task, then end this process
                        Intent intent = new Intent(ChangeLanguageActivity.this, LaunchActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        // The current process ends right after the relaunch request, so nothing
                        // from the old process stays around under the previous language.
                        Process.killProcess(Process.myPid());
                        System.exit(0);
                    }
                }, 500);
            }
        });
    }

    @Override
    public void onNoMistakeClick(View v) {

    }

    @Override
    public int onLayoutResId() {
        return R.layout.activity_change_language;
    }
}
