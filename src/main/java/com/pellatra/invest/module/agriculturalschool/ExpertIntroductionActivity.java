/*
 * Shows one expert's profile, passed in as a serializable bean, with a header, three tabs and a
 * follow button. initViews binds the views and wires the follow click. initEvents then reads the
 * bean, sets the starting follow label and builds the header and tabs through intData. The follow
 * click calls addExpertFollow with the expert's id and restyles the button from the returned
 * Boolean. The bean field is shared by every step and stays null until initEvents runs, so
 * initViews must run before initEvents.
 */
package com.pellatra.invest.module.agriculturalschool;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.pellatra.frame_ui.base.BaseActivity;
import com.pellatra.frame_ui.bean.home.ExpertListBean;
import com.pellatra.frame_ui.utils.JayCommonUtil;
import com.pellatra.invest.CYApplication;
import com.pellatra.invest.R;
import com.pellatra.invest.module.agriculturalschool.fragment.ExpertCourseFragment;
import com.pellatra.invest.module.agriculturalschool.fragment.ExpertInfoFragment;
import com.pellatra.invest.module.agriculturalschool.fragment.ExpertIntroductionFragment;
import com.pellatra.invest.network.Api;
import com.pellatra.invest.network.HttpResult;
import com.pellatra.invest.network.RetrofitManager;
import com.pellatra.invest.network.RxUtil;
import com.pellatra.invest.widget.AppToolbar;
import com.pellatra.invest.widget.imgload.ImageGlideLoadUtil;
import com.pellatra.invest.widget.tabmanager.MagicIndicatorManager;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * 专家介绍
 */
public class ExpertIntroductionActivity extends BaseActivity {

    /**
     * initEvents puts a click listener on this toolbar's cancel icon, so it must already be bound
     * by initViews.
     */
    private AppToolbar at_ppublicize;         //导航栏
    private MagicIndicator magic_home;
    private ViewPager vp_home;
    private MagicIndicatorManager magicIndicatorManager;
    /**
     * titleList and fragmentList are parallel lists: the title at index i labels the fragment at
     * index i.
     */
    private List<String> titleList = new ArrayList<>();
    private List<Fragment> fragmentList = new ArrayList<>();
    private ImageView iv_head;            //头像
    private TextView tv_name;                 //姓名
    private TextView tv_job_title;           //工作专长
    private TextView tv_address;   //单位
    private TextView tv_concern;
    private ExpertListBean bean;

    /**
     * The bundle must hold an ExpertListBean under the key "data", because initEvents casts that
     * extra and reads its fields with no null check.
     */
    public static void openActivity(Context mContext, Bundle bundle) {
        mContext.startActivity(new Intent(mContext, ExpertIntroductionActivity.class).putExtras(bundle));
    }

    @Override
    public void initViews() {
        at_ppublicize = findViewById(R.id.at_ppublicize);
        magic_home = findViewById(R.id.magic_home);
        vp_home = findViewById(R.id.vp_home);
        iv_head = findViewById(R.id.iv_head);
        tv_name = findViewById(R.id.tv_name);
        tv_job_title = findViewById(R.id.tv_job_title);
        tv_address = findViewById(R.id.tv_address);
        tv_concern = findViewById(R.id.tv_concern);
        tv_concern.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The guard drops follow taps that arrive before initEvents has set bean.
                if (bean != null) {
                    addFollow();
                }
            }
        });
    }

    /** The follow button's label and style: 已关注 in grey, or +关注 in green. */
    private void showFollow(boolean follow) {
        if (follow) {
            tv_concern.setText("已关注");
            tv_concern.setTextColor(Color.parseColor("#888888"));
            tv_concern.setBackground(getResources().getDrawable(R.drawable.bg_shape_radius_10_eeeeee));
        } else {
            tv_concern.setText("+关注");
            tv_concern.setTextColor(getResources().getColor(R.color.color_029E6C));
            tv_concern.setBackground(getResources().getDrawable(R.drawable.bg_shape_radius44));
        }
    }

    @Override
    public void initEvents() {
        //获取专家数据
        bean = (ExpertListBean) getIntent().getExtras().getSerializable("data");
        // The starting label comes from the passed bean's isFollow, not from the server; only a
        // later follow response changes it.
        showFollow(bean.isFollow);
        at_ppublicize.cancelIv().setOnClickListener(v -> {
            // isFastClick returning true drops a rapid repeat tap, so a double tap cannot call
            // finish twice.
            if (JayCommonUtil.isFastClick()) {
                return;
            }
            finish();

        });
        // The manager must exist before intData runs, because intData skips the whole tab setup
        // when it is null.
        magicIndicatorManager = new MagicIndicatorManager();
        intData();
    }

    private void intData() {
        ImageGlideLoadUtil.getInstance().loadCircleImg(this, bean.headPic, iv_head, 0);
        tv_name.setText(bean.name);
        tv_job_title.setText(bean.levelName);
        tv_address.setText(bean.positionName);

        // Both lists are cleared before they are filled, so a second call rebuilds exactly three
        // tabs instead of adding three more.
        titleList.clear();
        fragmentList.clear();
        titleList.add("专家简介");
        titleList.add("专家课程");
        titleList.add("专家问答");
        // All three fragments get the same bean, each with its own first argument (1, 2, 3), in
        // the same order as the titles above.
        fragmentList.add(ExpertInfoFragment.newInstance(1,bean));
        fragmentList.add(ExpertCourseFragment.newInstance(2,bean));
        fragmentList.add(ExpertIntroductionFragment.newInstance(3,bean));
        if (magicIndicatorManager != null) {
            // The tabs open on the first tab, "专家简介", and use color_029 for the indicator line and
            // the selected title against colorTxtNormal.
            magicIndicatorManager.setMagicIndicator(magic_home)
                    .setViewPager(vp_home)
                    .setTitleList(titleList)
                    .setFragmentList(fragmentList)
                    .setPosition(0)
                    .setLineColor(getResources().getColor(R.color.color_029))
                    .initView(this, getSupportFragmentManager(), 1, 14, getResources().getColor(R.color.color_029), getResources().getColor(R.color.colorTxtNormal));
        }
    }

    @SuppressLint("CheckResult")
    private void addFollow() {
        // Both the success and the error consumer hide this dialog, so it closes on either
        // outcome.
        waitDialog(4, true);
        RetrofitManager.getInstance(CYApplication.sInstance).getApiService(Api.class)
                .addExpertFollow(bean.id)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Consumer<HttpResult<Boolean>>() {
                    @Override
                    public void accept(HttpResult<Boolean> result) {
                        Log.d("tag", result.toString());
                        hideDialog();
                        if (result.getCode() == 200 && result != null) {
                            // The server's Boolean picks the label and style. A non-200 code shows the
                            // server message instead and leaves the label unchanged.
                            showFollow(result.getData());
                        }else {
                            toast(result.getMsg());
                        }


                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // A failed request only closes the dialog and logs the error; the button
                        // keeps its current label and style.
                        hideDialog();
                        Log.e("product", throwable.toString());
                    }
                });
    }

    @Override
    public void onNoMistakeClick(View v) {

    }

    @Override
    public int onLayoutResId() {
        return R.layout.activity_expert_introduction_layout;
    }
}
