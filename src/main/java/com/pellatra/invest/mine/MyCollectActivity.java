/*
 * Hosts the user's saved items in five swipeable tabs: goods, news, comments, courses and recipes.
 * initTablayout builds a ViewPagerAdapter from the FragmentInfo list, keeps every page alive and
 * links the TabLayout to the ViewPager so the tab row follows the pager. The toolbar's submit text
 * does no work itself. It broadcasts a MyCollectEvent carrying the current tab position over the
 * default EventBus, and whatever is subscribed carries out the action.
 */
package com.pellatra.invest.mine;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.pellatra.frame_ui.base.BaseActivity;
import com.pellatra.frame_ui.bean.mine.FragmentInfo;
import com.pellatra.invest.R;
import com.pellatra.invest.activity.MineCourseFragment;
import com.pellatra.invest.mine.adapter.ViewPagerAdapter;
import com.pellatra.invest.mine.fragment.CollectCommentFragment;
import com.pellatra.invest.mine.fragment.CollectInformationFragment;
import com.pellatra.invest.mine.fragment.CollectMenuFragment;
import com.pellatra.invest.mine.fragment.CollectProductFragment;
import com.pellatra.invest.network.bean.MyCollectEvent;
import com.pellatra.invest.widget.AppToolbar;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MyCollectActivity extends BaseActivity {

    private AppToolbar at_mine_collect;
    private TabLayout tl_mine_collect;
    private ViewPager vp_mine_collect;
    private TextView tv_clear_all;
    private TextView tv_delete;
    /**
     * Filled by initFragments, which appends to this field rather than to a new list, so a second
     * call would add all five tabs again.
     */
    private List<FragmentInfo> mFragments = new ArrayList<>();

    @Override
    public int onLayoutResId() {
        return R.layout.activity_my_collect;
    }

    @Override
    public void initViews() {
        at_mine_collect = findViewById(R.id.at_mine_collect);
        tl_mine_collect = findViewById(R.id.tl_mine_collect);
        vp_mine_collect = findViewById(R.id.vp_mine_collect);
        tv_clear_all = findViewById(R.id.tv_clear_all);
        tv_delete = findViewById(R.id.tv_delete);
    }

    @Override
    public void initEvents() {
        at_mine_collect.cancelIv().setOnClickListener(this);
        at_mine_collect.submitTxt().setOnClickListener(this);
        initTablayout();
    }

    //初始化TabLayout
    private void initTablayout() {
        PagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager(), initFragments());
        // The limit equals the page count, five here, so every tab's fragment stays created while
        // the user switches tabs instead of being rebuilt.
        vp_mine_collect.setOffscreenPageLimit(adapter.getCount());
        vp_mine_collect.setAdapter(adapter);
        tl_mine_collect.setupWithViewPager(vp_mine_collect);
    }

    /**
     * 初始化Fragments
     */
    private List<FragmentInfo> initFragments() {
        // The last argument runs 0 to 4 in the same order the tabs are added, so it matches the
        // tab position.
        mFragments.add(new FragmentInfo("商品",CollectProductFragment.class, 0));
        mFragments.add(new FragmentInfo("资讯",CollectInformationFragment.class, 1));
        mFragments.add(new FragmentInfo("评论",CollectCommentFragment.class, 2));
        mFragments.add(new FragmentInfo("课程",MineCourseFragment.class, 3));
        mFragments.add(new FragmentInfo("菜谱",CollectMenuFragment.class, 4));
        return mFragments;
    }

    @Override
    public void onNoMistakeClick(View view) {
        switch (view.getId()) {
            case R.id.rlt_back_toolbar:
                finish();
                break;
            case R.id.tv_submit_action_toolbar:
                // getCurrentItem gives the visible tab's position, for example 1 for the news tab,
                // and that position is what the event carries.
                int currentItem = vp_mine_collect.getCurrentItem();
                // Posting to the default EventBus reaches only subscribers registered at that
                // moment; if none is registered, the tap has no effect.
                EventBus.getDefault().post(new MyCollectEvent(currentItem));
                break;

            default:
                break;
        }
    }
}
