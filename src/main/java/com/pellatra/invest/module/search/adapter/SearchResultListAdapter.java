/*
 * Lists keyword suggestions from GetKwSuggestBean items, colouring the current search string
 * inside each suggestion. The owner passes the latest input through setResultStr before rows are
 * bound.
 */
package com.pellatra.invest.module.search.adapter;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pellatra.frame_ui.bean.home.GetKwSuggestBean;
import com.pellatra.invest.R;
import com.pellatra.invest.util.TextViewUtil;

import java.util.List;

public class SearchResultListAdapter extends BaseQuickAdapter<GetKwSuggestBean, BaseViewHolder> {

    /**
     * Shared by all rows, and read again on every bind.
     */
    private String searchStr; //搜索关键词

    public SearchResultListAdapter(int layoutResId, @Nullable List<GetKwSuggestBean> data) {
        super(layoutResId, data);
    }

    public void setResultStr(String searchStr) {
        this.searchStr = searchStr;
    }

    @Override
    protected void convert(BaseViewHolder helper, GetKwSuggestBean item) {
        // A suggestion with an empty keyword leaves the title view untouched.
        if (!TextUtils.isEmpty(item.keyword)) {
            CharSequence style = TextViewUtil.setSpanColorStr(item.keyword, searchStr, mContext.getResources().getColor(R.color.color_FF029F6D));
            helper.setText(R.id.tv_search_title, style);
        }
    }
}
