/*
 * Binds the agricultural school page's four section kinds. Each UISchoolListDataBean's item type
 * picks one of four layouts: an expert row, a three-column course grid, a vertical priced-course
 * list, or paged question-and-answer cards. Every bind builds a fresh child adapter or page list
 * from the bean's own list and attaches it to the nested RecyclerView or ViewPager in that layout.
 * Clicks open detail screens through the target activities' static openActivity methods or
 * BannerUtils.jumpRules. The member id and category id stored by setData are read only when a
 * click happens, so setData should run before the user can tap.
 */
package com.pellatra.invest.module.agriculturalschool.adapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pellatra.frame_ui.base.recyclerview.GridSpacingItemDecoration;
import com.pellatra.frame_ui.bean.contacts.UISchoolListDataBean;
import com.pellatra.frame_ui.bean.home.IntroductionListBean;
import com.pellatra.frame_bus.utils.TimeUtils;
import com.pellatra.invest.R;
import com.pellatra.invest.module.agriculturalschool.CourseListDetailActivity;
import com.pellatra.invest.module.agriculturalschool.ExpertIntroductionActivity;
import com.pellatra.invest.module.agriculturalschool.ExpertIntroductionListActivity;
import com.pellatra.invest.module.agriculturalschool.ExpertRecommendationActivity;
import com.pellatra.invest.module.agriculturalschool.SelectedCourseListActivity;
import com.pellatra.invest.util.BannerUtils;
import com.pellatra.invest.widget.custom.BannerIndicatorView;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

public class AgriculturalSchoolAdapter extends BaseMultiItemQuickAdapter<UISchoolListDataBean, BaseViewHolder> {

    /**
     * Both fields stay at 0 and null until setData is called. The click listeners read them at
     * click time, not at bind time, so a later setData also affects rows that are already bound.
     */
    private int memberId;
    private String technologyCategoryId;

    /**
     * Registers item types 0 to 3 against their layouts. BaseMultiItemQuickAdapter uses each
     * bean's item type to choose which layout to inflate and which case of convert runs.
     */
    public AgriculturalSchoolAdapter(@Nullable List<UISchoolListDataBean> data) {
        super(data);

        /**
         * 专家推荐 数据类型
         */
        addItemType(0, R.layout.item_school_agricultura_one_layout);

        /**
         * 课程列表 数据类型
         */
        addItemType(1, R.layout.item_school_agricultura_two_layout);

        /**
         * 精选课程 数据类型
         */
        addItemType(2, R.layout.item_school_agricultura_three_layout);

        /**
         * 问询 数据类型 对话
         */
        addItemType(3, R.layout.item_school_agricultura_four_layout);
    }

    public void setData(int memberId,String technologyCategoryId){
        this.memberId = memberId;
        this.technologyCategoryId = technologyCategoryId;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, UISchoolListDataBean item) {

        // The view type here is the bean's item type as registered in the constructor. A recycled
        // holder keeps its layout, so each case only refills the views that layout contains.
        switch (helper.getItemViewType()) {

            /**
             * 专家推荐
             */
            case 0:
                helper.getView(R.id.tv_more).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("memberId", memberId);
                        bundle.putString("technologyCategoryId", technologyCategoryId);
                        ExpertRecommendationActivity.openActivity(mContext, bundle);
                    }
                });

                // A new horizontal layout manager and adapter are set on every bind, replacing
                // whatever a recycled holder held, so the nested list always shows this bean's
                // teachers.
                RecyclerView rlv_teachers_list = helper.getView(R.id.rlv_teachers_list);
                rlv_teachers_list.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                TeachersListAdapter teachersListAdapter = new TeachersListAdapter(R.layout.item_teachers_list_layout, item.teachersBeanList);
                teachersListAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        Bundle bundle = new Bundle();
                        // position indexes item.teachersBeanList, the same list handed to
                        // TeachersListAdapter, so the tapped cell and the serialized expert match.
                        bundle.putSerializable("data", item.teachersBeanList.get(position));
                        ExpertIntroductionActivity.openActivity(mContext, bundle);
                    }
                });
                rlv_teachers_list.setAdapter(teachersListAdapter);
                break;
            /**
             * 课程列表
             */
            case 1:
                RecyclerView rlv_courseBean_list = helper.getView(R.id.rlv_courseBean_list);
                // Three columns; the spacing decoration below is built with the same span count of
                // 3, so the two numbers must change together.
                rlv_courseBean_list.setLayoutManager(new GridLayoutManager(mContext, 3));
                CourseListAdapter courseListAdapter = new CourseListAdapter(R.layout.item_course_list_layout, item.courseBeanList);
                courseListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                        // A null entry in courseBeanList is ignored rather than dispatched, so
                        // tapping it does nothing.
                        if (item.courseBeanList.get(position) == null) {
                            return;
                        }
                        // The entry's jumpType, androidUrl and newsCategoryId all go to
                        // BannerUtils.jumpRules, which decides the destination.
                        BannerUtils.jumpRules(mContext, item.courseBeanList.get(position).jumpType,
                                item.courseBeanList.get(position).androidUrl,
                                item.courseBeanList.get(position).newsCategoryId);//跳转

                    }
                });
                rlv_courseBean_list.setAdapter(courseListAdapter);
                // 重复绑定时不再叠加间距
                if (rlv_courseBean_list.getItemDecorationCount() == 0) {
                    // Built with span count 3 and a 3dp gap converted to pixels by UIUtil.dip2px.
                    rlv_courseBean_list.addItemDecoration(new GridSpacingItemDecoration(3, UIUtil.dip2px(mContext, 3), true));
                }
                break;
            /**
             * 精选课程
             */
            case 2:
                // Opens the selected-course list with no arguments, unlike the expert section's
                // link, which forwards memberId and technologyCategoryId.
                helper.getView(R.id.tv_more).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SelectedCourseListActivity.openActivity(mContext);
                    }
                });
                RecyclerView rlv_price_list = helper.getView(R.id.rlv_price_list);
                rlv_price_list.setLayoutManager(new LinearLayoutManager(mContext));
                PriceAdapter priceAdapter = new PriceAdapter(R.layout.item_price_list_layout, item.priceBeanList);
                priceAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        Bundle bundle = new Bundle();
                        // Both values are sent as strings, whereas the expert section puts
                        // memberId as an int, so a receiver must read each key with the matching
                        // type. If setData was never called, memberId arrives here as "0".
                        bundle.putString("albumId", "" + item.priceBeanList.get(position).id);
                        bundle.putString("memberId", "" + memberId);
                        CourseListDetailActivity.openActivity(mContext, bundle);

                    }
                });
                rlv_price_list.setAdapter(priceAdapter);

                break;
            /**
             * 专家问答
             */
            case 3:
                helper.getView(R.id.tv_more).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ExpertIntroductionListActivity.openActivity(mContext);

                    }
                });
                ViewPager view_interlocution_list = helper.getView(R.id.view_interlocution_list);
                BannerIndicatorView indicator_view = helper.getView(R.id.indicator_view);
                // One inflated page per question-and-answer entry. An empty interlocutionList
                // gives zero pages, and the indicator is then bound with a count of 0.
                List<View> viewList = new ArrayList<>();
                for (int i = 0; i < item.interlocutionList.size(); i++) {
                    List<IntroductionListBean> introductionListBeans = item.interlocutionList;
                    // Inflated with a null parent, so the item layout root's layout parameters are
                    // not applied here.
                    View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_interlocution_layout, null, false);
                    TextView tv_ask_content = (TextView) inflate.findViewById(R.id.tv_ask_content);
                    TextView tv_answer_content = (TextView) inflate.findViewById(R.id.tv_answer_content);
                    tv_ask_content.setText(introductionListBeans.get(i).question);
                    tv_answer_content.setText(introductionListBeans.get(i).answer);
                    TextView tv_interlocution_time = (TextView) inflate.findViewById(R.id.tv_interlocution_time);
                    // answerTime is converted to milliseconds and formatted with getHM3, while
                    // ExpertIntroductionAdapter formats the same field with getHM2.
                    tv_interlocution_time.setText(TimeUtils.getHM3(TimeUtils.getTimeMillis(introductionListBeans.get(i).answerTime)));
                    viewList.add(inflate);
                }
                // The indicator is given one dot per page and starts at position 0.
                indicator_view.bind(viewList.size(), 0);
                view_interlocution_list.setAdapter(new ViewPagerAdapter(viewList));
                // Removes listeners left by an earlier bind of this recycled holder. Without it,
                // each rebind would add one more listener driving the indicator.
                view_interlocution_list.clearOnPageChangeListeners();
                view_interlocution_list.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        // Keeps the indicator dot in step with the page the user swiped to; both
                        // count from 0.
                        indicator_view.selectPosition(position);
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
                break;
        }
    }

}
