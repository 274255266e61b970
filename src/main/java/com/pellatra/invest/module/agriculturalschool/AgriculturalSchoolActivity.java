/*
 * Loads the list of course categories from the server and shows each one as a tab, each tab backed
 * by an AgriculturalSchoolFragment. initEvents wires the close button, creates the
 * MagicIndicatorManager and starts the request. The success callback hands the returned rows to
 * intData, which rebuilds the parallel title and fragment lists and passes both to the manager to
 * bind the indicator to the ViewPager. An empty list or a network error shows the empty view; a
 * non-200 code shows the server's message instead.
 */
package com.pellatra.invest.module.agriculturalschool;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.pellatra.frame_ui.base.BaseActivity;
import com.pellatra.frame_ui.bean.home.AgriculturalSchoolBean;
import com.pellatra.frame_ui.utils.JayCommonUtil;
import com.pellatra.invest.CYApplication;
import com.pellatra.invest.R;
import com.pellatra.invest.module.agriculturalschool.fragment.AgriculturalSchoolFragment;
import com.pellatra.invest.network.Api;
import com.pellatra.invest.network.HttpResult;
import com.pellatra.invest.network.RetrofitManager;
import com.pellatra.invest.network.RxUtil;
import com.pellatra.invest.widget.AppToolbar;
import com.pellatra.invest.widget.EmptyView;
import com.pellatra.invest.widget.tabmanager.MagicIndicatorManager;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class AgriculturalSchoolActivity extends BaseActivity {
    private AppToolbar at_ppublicize;
    private MagicIndicator magic_home;
    private ViewPager vp_home;
    private MagicIndicatorManager magicIndicatorManager;
    /**
     * Parallel lists: the title at index i labels the fragment at index i, so they must always be
     * filled together and in the same order.
     */
    private List<String> titleList = new ArrayList();
    private List<Fragment> fragmentList = new ArrayList<>();
    private EmptyView empty_view;

    public static void openActivity(Context context) {
        Intent intent = new Intent(context, AgriculturalSchoolActivity.class);
        context.startActivity(intent);
    }

    public int onLayoutResId() {
        return R.layout.item_agricultural_school_layout;
    }

    public void initViews() {
        at_ppublicize = findViewById(R.id.at_ppublicize);
        magic_home = findViewById(R.id.magic_home);
        vp_home = findViewById(R.id.vp_home);
        empty_view = findViewById(R.id.empty_view);
    }

    @Override
    public void onNoMistakeClick(View v) {

    }

    @Override
    public void initEvents() {
        // Repeated taps that JayCommonUtil.isFastClick flags are ignored so finish is not
        // triggered twice.
        at_ppublicize.cancelIv().setOnClickListener(v -> {
            if (JayCommonUtil.isFastClick())
                return;
            finish();
        });
        // The manager must exist before intData runs, because intData silently skips binding the
        // tabs when it is null.
        magicIndicatorManager = new MagicIndicatorManager();

        getTechnologyCategory();
    }

    /**
     * Builds one fixed leading tab plus one tab per category; a null or empty list shows the empty
     * view and leaves the previous tabs unchanged.
     */
    private void intData(List<AgriculturalSchoolBean> list) {
        if (list == null || list.size() == 0) {
            empty_view.showFriendView();
            return;
        }
        // Clearing first keeps the two lists aligned if the data is loaded again.
        titleList.clear();
        fragmentList.clear();
        // The leading "精选" tab gets type 0, memberId 0 and an empty category id, so it is not tied
        // to any server category.
        titleList.add("精选");
        Bundle homeBundle = new Bundle();
        homeBundle.putInt("type", 0);
        homeBundle.putInt("memberId", 0);
        homeBundle.putString("technologyCategoryId", "");
        fragmentList.add(AgriculturalSchoolFragment.newInstance(homeBundle));
        // Example: two categories with sort values 5 and 7 and ids 11 and 12 produce three tabs,
        // with types 0, 1 and 2; the category tabs get memberId 5 and 7 and category ids "11" and
        // "12".
        for (int i = 0; i < list.size(); i++) {
            Bundle homeBundle2 = new Bundle();
            homeBundle2.putInt("type", i + 1);
            homeBundle2.putInt("memberId", list.get(i).sort);
            homeBundle2.putString("technologyCategoryId", String.valueOf(list.get(i).id));
            titleList.add(list.get(i).name);
            fragmentList.add(AgriculturalSchoolFragment.newInstance(homeBundle2));
        }
        // Starts on position 0, the leading tab, and uses color_029 for the indicator line and the
        // selected title.
        if (magicIndicatorManager != null) {
            magicIndicatorManager.setMagicIndicator(magic_home)
                    .setViewPager(vp_home)
                    .setTitleList(titleList)
                    .setFragmentList(fragmentList)
                    .setPosition(0)
                    .setLineColor(getResources().getColor(R.color.color_029))
                    .initView(this, getSupportFragmentManager(), 1, 15, getResources().getColor(R.color.color_029), getResources().getColor(R.color.colorTxtNormal));
        }
    }

    @SuppressLint("CheckResult")
    private void getTechnologyCategory() {
        waitDialog(4, true);
        RetrofitManager.getInstance(CYApplication.sInstance)
                .getApiService(Api.class)
                .getTechnologyCategory(0)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Consumer<HttpResult<List<AgriculturalSchoolBean>>>() {
                    @Override
                    public void accept(HttpResult<List<AgriculturalSchoolBean>> httpResult) throws Exception {
                        hideDialog();
                        Log.d("tag", httpResult.toString());
                        // Only code 200 builds the tabs; any other code shows the server message
                        // as a toast and leaves the views as they were.
                        if (httpResult.getCode() == 200 && httpResult != null) {
                            intData(httpResult.getRows());
                        } else {
                            toast(httpResult.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed request closes the wait dialog first, then falls back to the
                        // empty view as if no categories came back.
                        hideDialog();
                        Log.e("product", throwable.toString());
                        empty_view.showFriendView();
                    }
                });
    }
}
