/*
 * Shows the agricultural encyclopedia as tabs, one per top-level category, behind a leading
 * overview tab. initEvents creates the indicator manager and requests the whole category list in
 * one call. On success, intData rebuilds both tab lists, gives each top-level category its tab
 * index and up to eight children, and hands those categories to the overview fragment. The
 * activity is registered with the default EventBus from initViews until onDestroy, so a String
 * posted there switches the pager to that tab index.
 */
package com.pellatra.invest.module.encyclopedia;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.pellatra.frame_ui.base.BaseActivity;
import com.pellatra.frame_ui.bean.home.AgriculturalCategoryBean;
import com.pellatra.frame_ui.utils.JayCommonUtil;
import com.pellatra.frame_ui.utils.StatusBarUtil;
import com.pellatra.invest.CYApplication;
import com.pellatra.invest.R;
import com.pellatra.invest.module.encyclopedia.fragment.AgriculturalEncyclopedicFragment;
import com.pellatra.invest.network.Api;
import com.pellatra.invest.network.HttpResult;
import com.pellatra.invest.network.RetrofitManager;
import com.pellatra.invest.network.RxUtil;
import com.pellatra.invest.widget.AppToolbar;
import com.pellatra.invest.widget.tabmanager.MagicIndicatorManager;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/***************************************************************************
 * 描述：农业百科
 ***************************************************************************/
public class AgriculturalEncyclopedicActivity extends BaseActivity {
    private AppToolbar at_ppublicize;
    private MagicIndicator magic_home;
    private ViewPager vp_home;
    private MagicIndicatorManager magicIndicatorManager;
    /**
     * titleList and fragmentList run in parallel: index i of each is the same tab. intData clears
     * and rebuilds both together.
     */
    private List<String> titleList = new ArrayList<>();
    private List<Fragment> fragmentList = new ArrayList<>();


    public static void openActivity(Context context) {
        Intent intent = new Intent(context, AgriculturalEncyclopedicActivity.class);
        context.startActivity(intent);
    }

    /**
     * Takes every String posted to the default EventBus while registered and parses it as a tab
     * index, so it must be a decimal integer. Indices outside 0..titleList.size()-1 are ignored;
     * with four tabs, "2" selects the third tab and "4" does nothing.
     */
    @Subscribe
    public void scrollMagicIndicator(String  position) {
        int index = Integer.valueOf(position);
        if (vp_home != null && index >= 0 && index < titleList.size()) {
            vp_home.setCurrentItem(index);
        }
    }

    @Override
    public int onLayoutResId() {
        return R.layout.activity_agricultural_encyclopedic_layout;
    }

    @Override
    public void initViews() {
        // The check avoids registering twice, which EventBus rejects with an exception, if
        // initViews runs again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        StatusBarUtil.setStatusTextColor(true, this);
        at_ppublicize = findViewById(R.id.at_ppublicize);
        magic_home=findViewById(R.id.magic_home);
        vp_home= findViewById(R.id.vp_home);
    }

    @Override
    public void initEvents() {
        at_ppublicize.cancelIv().setOnClickListener(v -> {
            if (JayCommonUtil.isFastClick()) return;
            finish();
        });
        // The manager is created before the request starts, so it exists when intData configures
        // it. intData skips the indicator setup if the manager is null.
        magicIndicatorManager = new MagicIndicatorManager();
        getAgriculturalCategory();
    }

    @Override
    public void onNoMistakeClick(View view) {
    }
    private void intData(List<AgriculturalCategoryBean> agriculturalCategoryBean){
        // Clearing first means a repeated call replaces the tabs instead of appending to them.
        titleList.clear();
        fragmentList.clear();
        if(null==agriculturalCategoryBean|| agriculturalCategoryBean.size()<0){
            return;
        }
        // The overview tab is created with id 0 before the loop, so it takes index 0 and the first
        // top-level category starts at index 1.
        AgriculturalEncyclopedicFragment agriculturalEncyclopedicFragmentd = AgriculturalEncyclopedicFragment.newInstance(0);
        titleList.add("综合");
        fragmentList.add(agriculturalEncyclopedicFragmentd);
        List<AgriculturalCategoryBean> synthesisCategoryList = new ArrayList<>();
        for (int i = 0; i < agriculturalCategoryBean.size(); i++) {
            if (0==agriculturalCategoryBean.get(i).parentId) {
                AgriculturalEncyclopedicFragment agriculturalEncyclopedicFragment = AgriculturalEncyclopedicFragment.newInstance(agriculturalCategoryBean.get(i).id);
                titleList.add(agriculturalCategoryBean.get(i).name);
                fragmentList.add(agriculturalEncyclopedicFragment);
                //顶级分类：记录其标签页位置，并收集最多8个子分类供综合页展示
                AgriculturalCategoryBean agrBean = agriculturalCategoryBean.get(i);
                // fieldType holds the category's tab index, the same number scrollMagicIndicator
                // accepts. The first top-level category gets 1 and the second gets 2.
                agrBean.fieldType=titleList.size()-1;
                agrBean.categoryBeanList = new ArrayList<>();
                // Scans the whole list again for direct children, so the cost grows with the
                // square of the list size. Children are kept in server order and the ninth and
                // later are dropped.
                for (int j = 0; j < agriculturalCategoryBean.size(); j++) {
                    if (agriculturalCategoryBean.get(i).id == agriculturalCategoryBean.get(j).parentId && agrBean.categoryBeanList.size() < 8) {
                        agrBean.categoryBeanList.add(agriculturalCategoryBean.get(j));
                    }
                }
                synthesisCategoryList.add(agrBean);
            }
        }
        // The overview fragment gets the top-level categories in server order, each carrying its
        // children and tab index.
        agriculturalEncyclopedicFragmentd.setSynthesisData(synthesisCategoryList);
        if (null != magicIndicatorManager) {
            // All lists and the pager are set before initView, which builds the indicator from
            // them. setPosition(0) opens on the overview tab.
            magicIndicatorManager.setMagicIndicator(magic_home)
                    .setViewPager(vp_home)
                    .setTitleList(titleList)
                    .setFragmentList(fragmentList)
                    .setPosition(0)
                    .setLineColor(getResources().getColor(R.color.color_30A16F))
                    .initView(this, getSupportFragmentManager(), 1, 15f, getResources().getColor(R.color.color_029F6D), getResources().getColor(R.color.colorTxtNormal));
        }
    }

    @SuppressLint("CheckResult")
    private void getAgriculturalCategory() {
        waitDialog(4,false);
        RetrofitManager.getInstance(CYApplication.sInstance)
                .getApiService(Api.class)
                .getAgriculturalCategory(-1L)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Consumer<HttpResult<List<AgriculturalCategoryBean>>>() {
                    @Override
                    public void accept(HttpResult<List<AgriculturalCategoryBean>> listHttpResult) throws Exception {
                        Log.d("tag", listHttpResult.toString());
                        // The dialog is dismissed in both callbacks, so it closes on success, on
                        // an error code and on failure.
                        hideDialog();
                        if (listHttpResult.getCode() == 200 && listHttpResult != null) {
                            intData(listHttpResult.getData());
                        }else{
                            // For any code other than 200, the server message is toasted and no
                            // tabs are built.
                            toast(listHttpResult.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideDialog();
                        // On a network or parse failure, the error is only logged and the screen
                        // keeps no tabs.
                        Log.e("product", throwable.toString());
                    }
                });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This pairs with the registration in initViews, so the bus stops delivering to the
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
