/*
 * Shows a screen of comment rows under a toolbar, with a submit button; the toolbar's cancel icon
 * and the submit button both reach onNoMistakeClick and close the screen.
 */
package com.pellatra.invest.mine;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pellatra.frame_ui.base.BaseActivity;
import com.pellatra.invest.R;
import com.pellatra.invest.mine.adapter.ShowPhotoCommentAdapter;
import com.pellatra.invest.widget.AppToolbar;

import java.util.Arrays;

public class ShowPhotoCommentActivity extends BaseActivity {
    private AppToolbar at_show_photo_comment;
    private RecyclerView rlv_show_photo_comment;
    private TextView tv_comment_submit;

    @Override
    public void initViews() {
        at_show_photo_comment = findViewById(R.id.at_show_photo_comment);
        rlv_show_photo_comment = findViewById(R.id.rlv_show_photo_comment);
        tv_comment_submit = findViewById(R.id.tv_comment_submit);

    }

    @Override
    public void initEvents() {
        // This activity is the click listener for both views, and their clicks arrive in
        // onNoMistakeClick, sorted by view id.
        at_show_photo_comment.cancelIv().setOnClickListener(this);
        tv_comment_submit.setOnClickListener(this);
        rlv_show_photo_comment.setLayoutManager(new LinearLayoutManager(this));
        // Each of the three empty strings becomes one row; Arrays.asList gives a fixed-size list,
        // so the adapter cannot add or remove entries from it.
        ShowPhotoCommentAdapter commentAdapter = new ShowPhotoCommentAdapter(Arrays.asList("", "", ""));
        rlv_show_photo_comment.setAdapter(commentAdapter);
    }

    @Override
    public int onLayoutResId() {
        return R.layout.activity_show_photo_comment;
    }

    @Override
    public void onNoMistakeClick(View v) {
        switch (v.getId()) {
            case R.id.rlt_back_toolbar:
                finish();
                break;
            // Submit behaves the same as back: it finishes the activity without setting a result,
            // and this code sends the comment nowhere.
            case R.id.tv_comment_submit:
                finish();
                break;
            default:
                break;
        }
    }
}
