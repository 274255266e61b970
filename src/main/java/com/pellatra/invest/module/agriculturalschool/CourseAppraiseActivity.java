/*
 * Collects a written review and three star ratings for one course album and posts them to the
 * server. openActivity puts the album id into the intent, and initData reads it back. initViews
 * attaches listeners that copy each RatingBarView's current value into its own field. Tapping
 * commit checks the text first, then addAlbumAvaluate builds an EvaluateReq from the id, the text
 * and the three stored ratings. On success the screen sets RESULT_OK and closes.
 */
package com.pellatra.invest.module.agriculturalschool;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pellatra.frame_ui.base.BaseActivity;
import com.pellatra.frame_ui.utils.JayCommonUtil;
import com.pellatra.frame_ui.utils.ToastUtil;
import com.pellatra.invest.CYApplication;
import com.pellatra.invest.R;
import com.pellatra.invest.network.Api;
import com.pellatra.invest.network.HttpResult;
import com.pellatra.invest.network.RetrofitManager;
import com.pellatra.invest.network.RxUtil;
import com.pellatra.invest.network.bean.EvaluateReq;
import com.pellatra.invest.widget.AppToolbar;
import com.pellatra.invest.widget.custom.RatingBarView;

import io.reactivex.functions.Consumer;

import java.util.List;

public class CourseAppraiseActivity extends BaseActivity {
    private AppToolbar at_ppublicize;
    private TextView tv_commit;

    private RatingBarView ratingBarView1;
    private RatingBarView ratingBarView2;
    private RatingBarView ratingBarView3;
    private EditText edit_content;

    /**
     * Ratings hold the last value reported by each bar's listener and stay at 0.0 if a bar is
     * never touched, so 0 is sent for that rating.
     */
    private float majorLevel;
    private float languageLevel;
    private float worthLevel;
    /**
     * Null when the intent was started without the "albumId" extra; it is sent unchanged in the
     * request.
     */
    private String albumId;

    public static void openActivity(Context context, String albumId) {
        Intent intent = new Intent(context, CourseAppraiseActivity.class);
        intent.putExtra("albumId", albumId);
        context.startActivity(intent);
    }

    @Override
    public void initData() {
        super.initData();
        albumId = getIntent().getStringExtra("albumId");
    }

    public int onLayoutResId() {
        return R.layout.activity_course_appraise_layout;
    }

    public void initViews() {
        at_ppublicize = findViewById(R.id.at_ppublicize);
        tv_commit = findViewById(R.id.tv_commit);
        ratingBarView1 = findViewById(R.id.ratingBarView1);
        ratingBarView2 = findViewById(R.id.ratingBarView2);
        ratingBarView3 = findViewById(R.id.ratingBarView3);

        edit_content = findViewById(R.id.edit_content);

        // The activity itself is the click listener; the commit button is matched by id in
        // onNoMistakeClick.
        tv_commit.setOnClickListener(this);
        // Bar 1 feeds majorLevel, bar 2 feeds languageLevel and bar 3 feeds worthLevel.
        ratingBarView1.setOnRatingChangeListener(new RatingBarView.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float ratingCount) {
                majorLevel = ratingCount;
            }
        });
        ratingBarView2.setOnRatingChangeListener(new RatingBarView.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float ratingCount) {
                languageLevel = ratingCount;
            }
        });
        ratingBarView3.setOnRatingChangeListener(new RatingBarView.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float ratingCount) {
                worthLevel = ratingCount;
            }
        });
    }

    @Override
    public void initEvents() {
        at_ppublicize.cancelIv().setOnClickListener(v -> {
            if (JayCommonUtil.isFastClick())
                return;

            finish();
        });
    }

    @Override
    public void onNoMistakeClick(View v) {
        if (v.getId() == R.id.tv_commit) {
            // TextUtils.isEmpty only rejects a zero-length string, so text made of spaces passes
            // and is sent.
            if (TextUtils.isEmpty(edit_content.getText().toString())) {
                ToastUtil.showCustomToast("请填写您的评价");
                return;
            }
            addAlbumAvaluate();
        }
    }

    @SuppressLint("CheckResult")
    private void addAlbumAvaluate() {
        // The constructor takes the ratings in the order language, major, worth, which differs
        // from the order of the bars on screen; keep this mapping if either side changes.
        waitDialog(4, true);
        RetrofitManager.getInstance(CYApplication.sInstance)
                .getApiService(Api.class)
                .addAlbumAvaluate(new EvaluateReq(albumId, edit_content.getText().toString(), languageLevel, majorLevel, worthLevel))
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Consumer<HttpResult<List<String>>>() {
                    @Override
                    public void accept(HttpResult<List<String>> httpResult) throws Exception {
                        Log.d("tag", httpResult.toString());
                        hideDialog();
                        if (httpResult.getCode() == 200 && httpResult != null) {
                            ToastUtil.showCustomToast("评价成功");
                            // RESULT_OK is set before finish so that a caller waiting for a result
                            // sees the review as submitted.
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            toast(httpResult.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On a network error the dialog is closed and the error is logged, but the
                        // screen stays open with the input kept, so the user can submit again.
                        hideDialog();
                        Log.e("product", throwable.toString());
                    }
                });
    }
}
