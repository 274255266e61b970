/*
 * Binds filter titles as plain text rows.
 */
package com.pellatra.invest.module.agmachinery.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pellatra.invest.R;

import java.util.ArrayList;
import java.util.List;

public class AgriculturalMachinerysSiftAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public void setLayoutCallBack(LayoutCallBack layoutCallBack) {
        this.layoutCallBack = layoutCallBack;
    }

    private LayoutCallBack layoutCallBack;

    public interface LayoutCallBack {
        void setHideView();
    }

    public AgriculturalMachinerysSiftAdapter(int layoutResId) {
        super(layoutResId);

    }


    @Override
    protected void convert(BaseViewHolder helper, String sokuIndexBean) {
        helper.setText(R.id.tv_sift_title, sokuIndexBean);
        // Builds an option list by row position. Row 0 gets an "all" entry and then seven named
        // entries, row 1 gets "unlimited" and then eight price brackets counted in units of ten
        // thousand, and any later row gets an empty list. The list is local to each bind.
        List<String> list=new ArrayList<>();
        if (helper.getAdapterPosition()==0) {
            list.add("全部");
            list.add("中机美诺");
            list.add("新疆牧神");
            list.add("克拉斯");
            list.add("东方红");
            list.add("中农博远");
            list.add("纽荷兰");
            list.add("河北哈哈");
        } else if (helper.getAdapterPosition()==1) {
            list.add("不限");
            list.add("5万以下");
            list.add("5-10万");
            list.add("10-15万");
            list.add("15-20万");
            list.add("20-25万");
            list.add("25-35万");
            list.add("35-40万");
            list.add("45万以上");
        }

    }
}
