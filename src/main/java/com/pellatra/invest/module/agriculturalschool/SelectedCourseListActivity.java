/*
 * Shows a search bar above a pager with one tab, "精品课程", which holds a SelectedCourseListFragment
 * built with argument 3. Searching can start from the keyboard's search action or from the
 * search-result view. Either way the trimmed text is checked, and non-empty text opens
 * SearchedActivity with 5 and the query; empty text only shows a centered toast. A text watcher
 * shows the clear icon only while the field has text.
 */
package com.pellatra.invest.module.agriculturalschool;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.pellatra.frame_ui.base.BaseActivity;
import com.pellatra.invest.R;
import com.pellatra.invest.activity.SearchedActivity;
import com.pellatra.invest.module.agriculturalschool.fragment.SelectedCourseListFragment;
import com.pellatra.invest.util.ToastUtils;
import com.pellatra.invest.widget.tabmanager.MagicIndicatorManager;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

//精品课程
public class SelectedCourseListActivity extends BaseActivity {
    private ImageView ivCleanSearch;
    private EditText etSearch;
    /**
     * searchStr holds the trimmed field text, read fresh each time a search starts rather than
     * kept in step with typing.
     */
    private String searchStr;
    private MagicIndicator magic_home;
    private ViewPager vp_home;
    private MagicIndicatorManager magicIndicatorManager;
    private List<String> titleList = new ArrayList<>();
    private List<Fragment> fragmentList = new ArrayList<>();

    public static void openActivity(Context mContext) {
        mContext.startActivity(new Intent(mContext, SelectedCourseListActivity.class));
    }

    @Override
    public void initViews() {
        etSearch = findViewById(R.id.et_search);
        ivCleanSearch = findViewById(R.id.iv_clean_search);
        magic_home = findViewById(R.id.magic_home);
        vp_home = findViewById(R.id.vp_home);
        // The activity itself is the click listener for these three views; onNoMistakeClick sorts
        // them by view id.
        findViewById(R.id.frame_layout_back).setOnClickListener(this);
        findViewById(R.id.tv_search_result).setOnClickListener(this);
        findViewById(R.id.iv_clean_search).setOnClickListener(this);
        etSearch.addTextChangedListener(new SearchTextWatcher());
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            // Returning true for the search action consumes it. Any other action returns false and
            // keeps its default handling.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // trim means input made only of spaces counts as empty and gives the toast instead
                // of a search.
                searchStr = etSearch.getText().toString().trim();
                if (!TextUtils.isEmpty(searchStr)) {
                    SearchedActivity.openActivity(this,5,searchStr);
                } else {
                    ToastUtils.showCenter("请输入所搜内容");
                }
                return true;
            }

            return false;
        });
    }

    @Override
    public void initEvents() {
        // The manager is created before intData, which skips tab setup when it is null.
        magicIndicatorManager = new MagicIndicatorManager();
        intData();
    }

    @Override
    public void onNoMistakeClick(View v) {
        int mId = v.getId();
        if (mId == R.id.frame_layout_back) {
            finish();
        } else if (mId == R.id.iv_clean_search) {
            // Clearing the text fires SearchTextWatcher, which then hides the clear icon.
            etSearch.setText("");
        } else if (mId == R.id.tv_search_result) {
            searchStr = etSearch.getText().toString().trim();
            if (!TextUtils.isEmpty(searchStr)) {
                SearchedActivity.openActivity(this,5,searchStr);
            } else {
                ToastUtils.showCenter("请输入所搜内容");
            }
        }
    }

    private void intData() {
        // Clearing both parallel lists first means a repeated call still builds exactly one tab.
        titleList.clear();
        fragmentList.clear();
        titleList.add("精品课程");
        fragmentList.add(SelectedCourseListFragment.newInstance(3));
        if (magicIndicatorManager != null) {
            // The single tab is selected at position 0, with color_029 for its line and selected
            // title.
            magicIndicatorManager.setMagicIndicator(magic_home)
                    .setViewPager(vp_home)
                    .setTitleList(titleList)
                    .setFragmentList(fragmentList)
                    .setPosition(0)
                    .setLineColor(getResources().getColor(R.color.color_029))
                    .initView(this, getSupportFragmentManager(), 1, 14, getResources().getColor(R.color.color_029), getResources().getColor(R.color.colorTxtNormal));
        }
    }

    private class SearchTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (TextUtils.isEmpty(s)) {
                // INVISIBLE hides the clear icon but keeps its space, so the search bar layout
                // does not shift as text appears or goes away.
                ivCleanSearch.setVisibility(View.INVISIBLE);
            } else {
                ivCleanSearch.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    private void reqSearchResult() {
        if (!TextUtils.isEmpty(searchStr)) {
            waitDialog(4, true);
        } else {
            ToastUtils.showCenter("请输入搜索内容");
        }
        hideDialog();
    }

    @Override
    public int onLayoutResId() {
        return R.layout.activity_selected_course_list_layout;
    }

}
