/*
 * Collects a feedback text and posts it to the feedback API. Listeners are attached directly in
 * initEvents, so onNoMistakeClick is left empty. A text watcher keeps a length counter current,
 * the submit button rejects empty input with a hint toast, and a 200 response shows a success
 * toast and closes the screen.
 */
package com.pellatra.invest.mine;

import android.annotation.SuppressLint;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pellatra.frame_ui.base.BaseActivity;
import com.pellatra.frame_ui.utils.JayCommonUtil;
import com.pellatra.invest.R;
import com.pellatra.invest.network.HttpResult;
import com.pellatra.invest.network.MineApi;
import com.pellatra.invest.network.RetrofitManager;
import com.pellatra.invest.network.RxUtil;
import com.pellatra.invest.network.bean.Feedback;
import com.pellatra.invest.util.ToastUtils;
import com.pellatra.invest.widget.AppToolbar;

import io.reactivex.functions.Consumer;

/**
 * 意见反馈
 */
public class SuggestionFeedbackActivity extends BaseActivity {
    private AppToolbar at_suggestion_feedback;
    private EditText et_suggestion_feedback;
    private TextView tv_suggestion_feedback;
    private TextView tv_submit;

    @Override
    public void initViews() {
        at_suggestion_feedback = findViewById(R.id.at_suggestion_feedback);
        et_suggestion_feedback = findViewById(R.id.et_suggestion_feedback);
        tv_suggestion_feedback = findViewById(R.id.tv_suggestion_feedback);
        tv_submit = findViewById(R.id.tv_submit);
    }

    @Override
    public void initEvents() {
        at_suggestion_feedback.cancelIv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap that JayCommonUtil.isFastClick reports as too fast is dropped, so quick
                // repeated taps do not call finish again.
                if (JayCommonUtil.isFastClick()) {
                    return;
                }
                finish();
            }
        });
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //判断输入框内容，为空时提示
                if(TextUtils.isEmpty(et_suggestion_feedback.getText())){
                    ToastUtils.showCenter(getResources().getString(R.string.mine_suggestion_feedback_input_hint));
                }else{
                    getData(et_suggestion_feedback.getText().toString());
                }
            }
        });
        et_suggestion_feedback.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
               if(s!=null){
                   // Shows the current length against 120, e.g. 35 characters give "35/120"; this
                   // only displays the count and does not shorten the text.
                   tv_suggestion_feedback.setText(String.format("%s/120",String.valueOf(s.length())));
               }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public int onLayoutResId() {
        return R.layout.activity_suggestion_feedback;
    }

    @Override
    public void onNoMistakeClick(View view) {

    }

    @SuppressLint("CheckResult")
    private void getData(String text) {
        // Sends the text in a Feedback body; no wait dialog is shown while the request runs.
        RetrofitManager.getInstance(getApplicationContext()).getApiService(MineApi.class).feedback(new Feedback(text))
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Consumer<HttpResult>() {
                    @Override
                    public void accept(HttpResult data) throws Exception {
                       // Only code 200 gives the user a message; other codes and failures leave
                       // the screen open with the text in place.
                       if(data.getCode() == 200){
                           toast(getResources().getString(R.string.mine_submit_success));
                           finish();
                       }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }
}
