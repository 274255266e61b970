package com.pellatra.invest.module.agriculturalschool;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.pellatra.frame_ui.base.BaseActivity;
import com.pellatra.frame_ui.utils.JayCommonUtil;
import com.pellatra.invest.R;
import com.pellatra.invest.module.agriculturalschool.fragment.ExpertIntroductionFragment;
import com.pellatra.invest.widget.AppToolbar;

/**
 * 专家介绍列表
 */
public class ExpertIntroductionListActivity extends BaseActivity {

    private AppToolbar at_ppublicize;         //导航栏

    public static void openActivity(Context mContext) {
        mContext.startActivity(new Intent(mContext, ExpertIntroductionListActivity.class));
    }

    @Override
    public void initViews() {
        at_ppublicize = findViewById(R.id.at_ppublicize);
        // The replace runs in initViews, so the fragment is attached to fragment_container when
        // the layout is set up.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fragment_container, ExpertIntroductionFragment.newInstance(2,null))
                .commit();
    }

    @Override
    public void initEvents() {
        at_ppublicize.cancelIv().setOnClickListener(v -> {
            // isFastClick returning true drops rapid repeat taps on the back icon.
            if (JayCommonUtil.isFastClick()) {
                return;
            }
            finish();

        });
    }

    @Override
    public void onNoMistakeClick(View v) {

    }

    @Override
    public int onLayoutResId() {
        return R.layout.activity_expert_introduction_list_layout;
    }

}
