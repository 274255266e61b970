/*
 * Shows an expert's profile as a single block of text built from the ExpertListBean passed in
 * through newInstance's arguments. initData reads the bean and initViews finds the single
 * TextView; initEvents fills that view, so it depends on both earlier steps having run.
 */
package com.pellatra.invest.module.agriculturalschool.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pellatra.frame_ui.base.BaseFragment;
import com.pellatra.frame_ui.base.IPresenter;
import com.pellatra.frame_ui.bean.home.ExpertListBean;
import com.pellatra.invest.R;

public class ExpertInfoFragment extends BaseFragment {

    private int type;
    private TextView tv_expert_profiles;
    private ExpertListBean bean;

    public static ExpertInfoFragment newInstance(int type, ExpertListBean expertListBean) {

        ExpertInfoFragment fragment = new ExpertInfoFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putSerializable("data", expertListBean);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onLayoutView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_expert_info_layout, container, false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        bean = (ExpertListBean) getArguments().getSerializable("data");
    }

    @Override
    public void initViews() {
        tv_expert_profiles = getParentView().findViewById(R.id.tv_expert_profiles);
    }

    @Override
    public void initEvents() {
        // Name and level share the first line, then position and description each take their own
        // line. Java string concatenation writes a null field as the text "null".
        String content = bean.name + " " + bean.levelName + "\n" + bean.positionName + "\n" + bean.expertContent;
        tv_expert_profiles.setText(content);
    }

    @Override
    public IPresenter createPresenter() {
        return null;
    }

    @Override
    public void onNoMistakeClick(View view) {

    }
}
