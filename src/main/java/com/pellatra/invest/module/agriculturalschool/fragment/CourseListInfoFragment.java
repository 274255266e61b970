/*
 * Shows a course's prices, chapter count and description together with its expert's profile, and
 * lets the user toggle following that expert. newInstance packs a CourseListDetailBean into the
 * fragment arguments, and initData reads it back into courseListDetailBeans. initEvents fills the
 * views, so it needs both that bean and the views found in initViews. Tapping the follow button
 * runs addFollow, which posts to the server; on a 200 reply it inverts the bean's isFollow flag
 * and restyles the button the same way initEvents does at start.
 */
package com.pellatra.invest.module.agriculturalschool.fragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellatra.frame_ui.base.BaseFragment;
import com.pellatra.frame_ui.base.IPresenter;
import com.pellatra.frame_ui.bean.home.CourseListDetailBean;
import com.pellatra.invest.CYApplication;
import com.pellatra.invest.R;
import com.pellatra.invest.network.Api;
import com.pellatra.invest.network.HttpResult;
import com.pellatra.invest.network.RetrofitManager;
import com.pellatra.invest.network.RxUtil;
import com.pellatra.invest.util.ImageGlideLoadUtil;

import io.reactivex.functions.Consumer;

public class CourseListInfoFragment extends BaseFragment {

    private int type;
    private ImageView iv_head;
    private TextView tv_price;
    private TextView tv_title;
    private TextView tv_market_price;
    private TextView tv_chapter_number;
    private TextView tv_unit;
    private TextView tv_name;
    private TextView tv_job_title;
    private TextView tv_address;
    private TextView tv_concern;
    private TextView tv_content;

    /**
     * Shared state. initEvents reads it to fill the views, and addFollow's success handler changes
     * its isFollow flag. It is null when the arguments carried no bean.
     */
    private CourseListDetailBean courseListDetailBeans;

    /**
     * The bean is stored as a Serializable under "data", and initData reads it back under the same
     * key, so the two keys must match.
     */
    public static CourseListInfoFragment newInstance(int type, CourseListDetailBean courseListDetailBean) {

        CourseListInfoFragment fragment = new CourseListInfoFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putSerializable("data", courseListDetailBean);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onLayoutView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_courselist_info_layout, container, false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Relies on the fragment having been built through newInstance; without arguments,
        // getArguments has no bundle to read.
        courseListDetailBeans = (CourseListDetailBean) getArguments().getSerializable("data");
    }

    @Override
    public void initViews() {
        iv_head = getParentView().findViewById(R.id.iv_head);
        tv_price = getParentView().findViewById(R.id.tv_price);
        tv_title = getParentView().findViewById(R.id.tv_title);
        tv_market_price = getParentView().findViewById(R.id.tv_market_price);
        tv_chapter_number = getParentView().findViewById(R.id.tv_chapter_number);
        tv_name = getParentView().findViewById(R.id.tv_name);
        tv_job_title = getParentView().findViewById(R.id.tv_job_title);
        tv_address = getParentView().findViewById(R.id.tv_address);
        tv_concern = getParentView().findViewById(R.id.tv_concern);
        tv_content = getParentView().findViewById(R.id.tv_content);
        tv_unit = getParentView().findViewById(R.id.tv_unit);
        // tv_price later shows the official price, and the strike-through marks it against the
        // actual price in tv_market_price. setFlags replaces every paint flag, so anti-aliasing
        // has to be set again alongside the strike-through.
        tv_price.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
        tv_concern.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // addFollow reads expertVo.id, so a tap before the data is present, or on a course
                // without an expert, does nothing.
                if (courseListDetailBeans != null && courseListDetailBeans.expertVo != null) {
                    addFollow();
                }
            }
        });
    }

    @Override
    public void initEvents() {
        // Nothing is filled unless both the bean and its expertVo exist, so course fields such as
        // price and description also stay blank when the expert is missing.
        if (courseListDetailBeans != null) {
            if (courseListDetailBeans.expertVo != null) {
                ImageGlideLoadUtil.getInstance().displayCircleImage(getContext(), courseListDetailBeans.expertVo.headPic, iv_head, false, R.mipmap.icon_default_round);
                // actualPrice is compared as a double. A value of 0 (0.00 as well) shows the fixed
                // free label and hides the unit view; any other value, such as 19.9, is shown as
                // text with the unit visible.
                if (courseListDetailBeans.actualPrice.doubleValue() == 0) {
                    tv_market_price.setText("免费");
                    tv_unit.setVisibility(View.GONE);
                } else {
                    tv_market_price.setText("" + courseListDetailBeans.actualPrice);
                    tv_unit.setVisibility(View.VISIBLE);
                }
                tv_price.setText("" + courseListDetailBeans.officalPrice);
                tv_title.setText(courseListDetailBeans.expertVo.expertContent);
                // The chapter count is wrapped in fixed text, so an albumChapterNum of 12 shows
                // "课程共12节".
                tv_chapter_number.setText("课程共" + courseListDetailBeans.albumChapterNum + "节");
                tv_name.setText(courseListDetailBeans.expertVo.name);
                tv_job_title.setText(courseListDetailBeans.expertVo.levelName);
                tv_address.setText(courseListDetailBeans.expertVo.positionName);
                tv_content.setText(courseListDetailBeans.description);
                // This styling must stay in step with the copy in addFollow's success handler,
                // because both draw the same isFollow state.
                if (courseListDetailBeans.isFollow) {
                    tv_concern.setText("已关注");
                    tv_concern.setTextColor(Color.parseColor("#888888"));
                    tv_concern.setBackground(getResources().getDrawable(R.drawable.bg_shape_radius_10_eeeeee));
                } else {
                    tv_concern.setText("+关注");
                    tv_concern.setTextColor(getResources().getColor(R.color.color_029E6C));
                    tv_concern.setBackground(getResources().getDrawable(R.drawable.bg_shape_radius44));
                }
            }
        }
    }

    @Override
    public IPresenter createPresenter() {
        return null;
    }

    @Override
    public void onNoMistakeClick(View view) {

    }

    @SuppressLint("CheckResult")
    private void addFollow() {
        // Opens a wait dialog, which both callbacks close, whatever the outcome of the request.
        waitDialog(4, true);
        RetrofitManager.getInstance(CYApplication.sInstance)
                .getApiService(Api.class)
                .addExpertFollow(courseListDetailBeans.expertVo.id)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Consumer<HttpResult<Boolean>>() {
                               @Override
                               public void accept(HttpResult<Boolean> products) throws Exception {
                                   Log.d("tag", products.toString());
                                   hideDialog();
                                   if (products.getCode() == 200 && products != null) {
                                       // The reply's Boolean body is not read. Any 200 code
                                       // inverts the local flag; for example, false becomes true
                                       // and the button switches to the followed text and grey
                                       // style.
                                       courseListDetailBeans.isFollow = !courseListDetailBeans.isFollow;
                                       if (courseListDetailBeans.isFollow) {
                                           tv_concern.setText("已关注");
                                           tv_concern.setTextColor(Color.parseColor("#888888"));
                                           tv_concern.setBackground(getResources().getDrawable(R.drawable.bg_shape_radius_10_eeeeee));
                                       } else {
                                           tv_concern.setText("+关注");
                                           tv_concern.setTextColor(getResources().getColor(R.color.color_029E6C));
                                           tv_concern.setBackground(getResources().getDrawable(R.drawable.bg_shape_radius44));
                                       }
                                   } else {
                                       // A non-200 code leaves isFollow and the button unchanged
                                       // and shows the server's message.
                                       toast(products.getMsg());
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // A network or parsing error only closes the dialog and logs; the
                                // button keeps its current state.
                                hideDialog();
                                Log.e("product", throwable.toString());
                            }
                        });
    }
}
