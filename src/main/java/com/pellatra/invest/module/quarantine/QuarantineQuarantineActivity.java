/*
 * Builds a food-inspection page: a banner, a fixed block of description text and a two-column grid
 * of inspection items. initViews binds the views and creates the grid adapter over the shared rows
 * list. initEvents shows a waiting dialog and starts two independent requests: one for the banner
 * and one for the item list. Only the list request's callbacks call hideDialog. A successful list
 * response replaces rows and the adapter's data together, and tapping a grid item hands its bean
 * to QuarantineQuarantineDetailActivity.
 */
package com.pellatra.invest.module.quarantine;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cjt2325.cameralibrary.util.Util;
import com.pellatra.frame_ui.base.BaseActivity;
import com.pellatra.frame_ui.bean.banner.BannerReq;
import com.pellatra.frame_ui.bean.home.QuarantineQuarantineBean;
import com.pellatra.frame_ui.utils.JayCommonUtil;
import com.pellatra.frame_ui.utils.StatusBarUtil;
import com.pellatra.invest.CYApplication;
import com.pellatra.invest.R;
import com.pellatra.invest.module.quarantine.adapter.QuarantineQuarantineAdapter;
import com.pellatra.invest.network.Api;
import com.pellatra.invest.network.HttpResult;
import com.pellatra.invest.network.RetrofitManager;
import com.pellatra.invest.network.RxUtil;
import com.pellatra.invest.util.BannerUtils;
import com.pellatra.invest.widget.AppToolbar;
import com.youth.banner.Banner;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class QuarantineQuarantineActivity extends BaseActivity  {

    private AppToolbar at_ppublicize;
    private TextView tv_quarantine_content;
    private Banner banner;
    private RecyclerView rlvQuarantine;
    /**
     * Starts as an empty list, so the adapter has non-null data before any response arrives.
     */
    private List<QuarantineQuarantineBean> rows = new ArrayList<>();
    private QuarantineQuarantineAdapter quarantineQuarantineAdapter;

    public static void openActivity(Context context){
        context.startActivity(new Intent(context,QuarantineQuarantineActivity.class));
    }

    @Override
    public void onNoMistakeClick(View v) {

    }

    @Override
    public void initViews() {
        StatusBarUtil.setStatusTextColor(true,this);
        at_ppublicize = findViewById(R.id.at_ppublicize);
        banner = findViewById(R.id.quarantine_banner);
        tv_quarantine_content = (TextView) findViewById(R.id.tv_quarantine_content);
        rlvQuarantine = (RecyclerView) findViewById(R.id.rlvQuarantine);
        quarantineQuarantineAdapter = new QuarantineQuarantineAdapter(R.layout.item_quarantine_quarantine_layout, rows);
        rlvQuarantine.setLayoutManager(new GridLayoutManager(QuarantineQuarantineActivity.this, 2));
        rlvQuarantine.setAdapter(quarantineQuarantineAdapter);
        quarantineQuarantineAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // This reads the rows field. getNtQuarantineList assigns the same list object to
                // rows and to the adapter, so a tapped position refers to the item being shown.
                QuarantineQuarantineBean quarantineQuarantineBean = rows.get(position);
                // A null entry opens nothing.
                if (quarantineQuarantineBean == null) {
                    return;
                }
                // The bean travels as a Serializable under "data".
                bundle.putSerializable("data", quarantineQuarantineBean);
                QuarantineQuarantineDetailActivity.openActivity(QuarantineQuarantineActivity.this, bundle);
            }
        });
        String text;
        // The text has explicit line breaks and is passed through Util.ToDBC before display.
        text = Util.ToDBC("食品从原材料到生产成成品的过程中，每个环节均需要保\n证质量的优质和生产控制的正确。全面而专业的食品检测\n服务可确保产品的优质、降低风险、保证质量。\n针对食品行业的原材料供给、食品生产、加工、储存、销\n售等各个环节。可提供食品、各类水体及水质检测，厂房\n环境确认，仪器校准以及食品领域的技术咨询、培训等一\n站式服务。帮助政府提升食品安全监管能力，使企业全面把\n控“从农田到餐桌”的各个关键环节，确保产品达到相关质\n量和安全标准。");
        tv_quarantine_content.setText(text);
    }

    @Override
    public void initEvents() {
        at_ppublicize.cancelIv().setOnClickListener(v->{
            if(JayCommonUtil.isFastClick())return;
            finish();
        });
        // The dialog shown here is closed only in getNtQuarantineList's success and error
        // callbacks. The banner request leaves it alone.
        waitDialog(4,true);
        getBannerList("5");
        getNtQuarantineList();
    }

    @Override
    public int onLayoutResId() {
        return R.layout.activity_quarantine_quarantine_layout;
    }

    @SuppressLint("CheckResult")
    private void getBannerList(String type) {
        RetrofitManager.getInstance(CYApplication.sInstance)
                .getApiService(Api.class)
                .getBannerList(type)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(bannerResultHttpResult -> {
                    // Only code 200 counts as success. Any other code shows the server message and
                    // leaves the banner as it was.
                    if (bannerResultHttpResult.getCode() == 200) {
                        List<BannerReq> data = bannerResultHttpResult.getData();
                        // A null or empty result hides the banner entirely instead of showing an
                        // empty one.
                        if (data == null || data.size() == 0) {
                            banner.setVisibility(View.GONE);
                            return;
                        }
                        // The anonymous ArrayList collects each entry's pic in order, so index i
                        // of the picture list and of data describe the same banner. Inside the
                        // loop, banner is the BannerReq, not the Banner field.
                        BannerUtils.setBanner(banner,new ArrayList<String>(){{
                            for (BannerReq banner : data) {
                                add(banner.pic);
                            }
                        }}, data,0);
                    } else {
                        toast(bannerResultHttpResult.getMessage());
                    }
                }, throwable -> {
                    // Network errors are only logged, and the banner stays visible.
                    Log.e("product", throwable.toString());
                });
    }

    @SuppressLint("CheckResult")
    private void getNtQuarantineList() {
        RetrofitManager.getInstance(CYApplication.sInstance)
                .getApiService(Api.class)
                .getNtQuarantineList(1, 20)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Consumer<HttpResult<List<QuarantineQuarantineBean>>>() {
                    @Override
                    public void accept(HttpResult<List<QuarantineQuarantineBean>> listHttpResult) {
                        // hideDialog runs first so the dialog closes on both branches below.
                        hideDialog();
                        if (listHttpResult.getCode() == 200 && listHttpResult != null) {
                            // This response reads getRows, while the banner response reads
                            // getData. Reassigning rows keeps the click handler and the adapter on
                            // the same list.
                            rows = listHttpResult.getRows();
                            quarantineQuarantineAdapter.setNewData(rows);
                        } else {
                            // This error text comes from getMsg, whereas the banner request uses
                            // getMessage.
                            toast(listHttpResult.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        hideDialog();
                        Log.e("product", throwable.toString());
                    }
                });
    }
}
