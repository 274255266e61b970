package com.pellatra.invest.main;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.pellatra.frame_ui.base.IPresenter;
import com.pellatra.frame_ui.bean.eventbus.CarRefreshEvent;
import com.pellatra.frame_ui.bean.eventbus.LoginBean;
import com.pellatra.frame_ui.bean.eventbus.MainTabSwitchEvent;
import com.pellatra.invest.CYApplication;
import com.pellatra.invest.R;
import com.pellatra.invest.UiBaseActivity;
import com.pellatra.invest.network.MineApi;
import com.pellatra.invest.network.RetrofitManager;
import com.pellatra.invest.network.RxUtil;
import com.pellatra.invest.network.SPUtils;
import com.pellatra.invest.network.bean.ShopCartBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 主页: the four tabs of MainFragmentManager (home, mall, cart, me) over a tab bar with the cart
 * badge. Other screens switch the tab with MainTabSwitchEvent. Its start, and each login that
 * brings it back (singleTask), stores the user's enAuth flag and refreshes the badge; a login also
 * posts LoginBean.
 */
public class MainActivity extends UiBaseActivity<IPresenter> {

    private MainFragmentManager mMainFragmentManager;
    private RadioGroup rg_main_tab;
    private TextView tv_car_num;

    @Override
    public int onLayoutResId() {
        return R.layout.activity_main;
    }

    @Override
    public void initViews() {
        rg_main_tab = findViewById(R.id.rg_main_tab);
        tv_car_num = findViewById(R.id.tv_car_num);
        mMainFragmentManager = new MainFragmentManager(this);
    }

    @Override
    public void initEvents() {
        // The tab index is the button's position in the group: HOME 0, PRODUCT 1, SHOPPING 2, ME 3.
        rg_main_tab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                mMainFragmentManager.setSelectFrame(group.indexOfChild(group.findViewById(checkedId)));
            }
        });
        rg_main_tab.check(R.id.rb_tab_home);
        EventBus.getDefault().register(this);
        getUserInfo();
        getCartNum();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        getUserInfo();
        getCartNum();
        EventBus.getDefault().post(new LoginBean());
    }

    @Override
    public void onNoMistakeClick(View view) {
    }

    /**
     * tab is the MainFragmentManager.Main index to show (1 mall, 2 cart).
     */
    @Subscribe
    public void onTabSwitchEvent(MainTabSwitchEvent event) {
        if (event == null || event.tab < 0 || event.tab >= rg_main_tab.getChildCount()) {
            return;
        }
        ((RadioButton) rg_main_tab.getChildAt(event.tab)).setChecked(true);
    }

    @Subscribe
    public void onCarRefreshEvent(CarRefreshEvent event) {
        getCartNum();
    }

    /**
     * Stores enAuth (enterpriseType 1) as the SMS login and the Me tab do, for the central-kitchen
     * gate.
     */
    @SuppressLint("CheckResult")
    private void getUserInfo() {
        RetrofitManager.getInstance(CYApplication.sInstance)
                .getApiService(MineApi.class)
                .getUserInfo()
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(result -> {
                    if (result.getCode() == 200 && result.getData() != null) {
                        SPUtils.setUserParam("enAuth", result.getData().enterpriseType == 1);
                    }
                }, throwable -> Log.e("getUserInfo", throwable.toString()));
    }

    /**
     * The badge counts the cart's line items across all shops; more than 99 shows "99+".
     */
    @SuppressLint("CheckResult")
    private void getCartNum() {
        RetrofitManager.getInstance(CYApplication.sInstance)
                .getApiService(MineApi.class)
                .cartItemList(null)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(result -> {
                    int count = 0;
                    if (result.getCode() == 200 && result.getData() != null) {
                        for (ShopCartBean shop : result.getData()) {
                            count += shop.itemList == null ? 0 : shop.itemList.size();
                        }
                    }
                    tv_car_num.setText(count > 99 ? "99+" : String.valueOf(count));
                    tv_car_num.setVisibility(count > 0 ? View.VISIBLE : View.INVISIBLE);
                }, throwable -> Log.e("getCartNum", throwable.toString()));
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        mMainFragmentManager.destroy();
        super.onDestroy();
    }
}
