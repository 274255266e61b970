/*
 * Shows one FAQ entry passed in by FaqActivity: its title goes in the toolbar and its cellList
 * feeds a FaqDetailAdapter list. Nothing is fetched, because all content comes from the "faq"
 * intent extra.
 */
package com.pellatra.invest.mine;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pellatra.frame_ui.base.BaseActivity;
import com.pellatra.frame_ui.bean.mine.FaqResult;
import com.pellatra.invest.R;
import com.pellatra.invest.mine.adapter.FaqDetailAdapter;

import java.util.ArrayList;

/**
 * 常见问题详情
 */
public class FaqDetailActivity extends BaseActivity {

    private TextView tv_center_title_toolbar;
    private RelativeLayout rlt_back_toolbar;
    private RecyclerView rlv_faq;
    private FaqDetailAdapter adapter;

    @Override
    public int onLayoutResId() {
        return R.layout.activity_faq;
    }

    @Override
    public void initViews() {
        tv_center_title_toolbar = findViewById(R.id.tv_center_title_toolbar);
        rlt_back_toolbar = findViewById(R.id.rlt_back_toolbar);
        rlv_faq = findViewById(R.id.rlv_faq);
    }

    @Override
    public void initEvents() {
        // The back view is handled in onNoMistakeClick, which finishes the screen.
        rlt_back_toolbar.setOnClickListener(this);
        // Reads the serializable "faq" extra that FaqActivity puts on the intent.
        FaqResult faq = (FaqResult) getIntent().getSerializableExtra("faq");
        tv_center_title_toolbar.setText(faq.title);
        rlv_faq.setLayoutManager(new LinearLayoutManager(this));
        // A null cellList becomes an empty list, so the page then shows only the title.
        adapter = new FaqDetailAdapter(faq.cellList == null ? new ArrayList<>() : faq.cellList);
        rlv_faq.setAdapter(adapter);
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
