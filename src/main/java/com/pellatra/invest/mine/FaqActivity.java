/*
 * Shows the FAQ list fetched from the server and opens FaqDetailActivity for a tapped entry.
 * initEvents attaches an empty FaqAdapter first and then calls getData, whose reply replaces the
 * adapter's contents. The click listener hands the tapped FaqResult over as the "faq" extra.
 */
package com.pellatra.invest.mine;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pellatra.frame_ui.base.BaseActivity;
import com.pellatra.frame_ui.base.recyclerview.BaseAdapter;
import com.pellatra.frame_ui.bean.mine.FaqResult;
import com.pellatra.invest.R;
import com.pellatra.invest.mine.adapter.FaqAdapter;
import com.pellatra.invest.network.HttpResult;
import com.pellatra.invest.network.MineApi;
import com.pellatra.invest.network.RetrofitManager;
import com.pellatra.invest.network.RxUtil;
import com.pellatra.invest.widget.AppToolbar;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * 常见问题
 */
public class FaqActivity extends BaseActivity {

    private AppToolbar at_faq;
    private RecyclerView rlv_faq;
    private FaqAdapter adapter;

    @Override
    public int onLayoutResId() {
        return R.layout.activity_faq;
    }

    @Override
    public void initViews() {
        at_faq=findViewById(R.id.at_faq);
        rlv_faq = findViewById(R.id.rlv_faq);
    }

    @Override
    public void initEvents() {
        // The toolbar's cancel view is routed to onNoMistakeClick, which finishes only for the
        // rlt_back_toolbar id.
        at_faq.cancelIv().setOnClickListener(this);
        rlv_faq.setLayoutManager(new LinearLayoutManager(this));
        // The list starts empty, so the screen shows no rows until getData's reply arrives.
        adapter = new FaqAdapter(new ArrayList<>());
        rlv_faq.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int viewType, Object data, int position) {
                // The adapter passes the row's item as data; FaqDetailActivity reads this key back
                // with getSerializableExtra and casts it to FaqResult.
                FaqResult faqResult = (FaqResult) data;
                startActivity(new Intent(FaqActivity.this, FaqDetailActivity.class).putExtra("faq", faqResult));
            }
        });
        getData();
    }

    @SuppressLint("CheckResult")
    private void getData() {
        RetrofitManager.getInstance(getApplicationContext()).getApiService(MineApi.class)
                .faq()
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Consumer<HttpResult<List<FaqResult>>>() {
                    @Override
                    public void accept(HttpResult<List<FaqResult>> httpResult) throws Exception {
                        // Only code 200 fills the list; other codes and request errors leave it
                        // empty and show no message.
                        if (httpResult.getCode() == 200) {
                            adapter.notifyDataSetChanged(httpResult.getData());
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    @Override
    public void onNoMistakeClick(View v) {
        switch (v.getId()) {
            case R.id.rlt_back_toolbar:
                finish();
                break;
        }
    }
}
