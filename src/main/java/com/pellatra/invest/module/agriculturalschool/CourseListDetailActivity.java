/*
 * Course album detail screen: a cover image with a video player over it, a favourite toggle, and
 * three tabs for the introduction, the chapters and the reviews. albumId and memberId come from
 * the launch Bundle, and initEvents starts getAlbumInfo. Every outcome of that request, whether
 * success, an error code or a failure, ends in intData, so the tabs are always built. A
 * CourseEvent posted on the default EventBus starts the player. The subscription is registered in
 * initViews and unregistered in onDestroy, where all videos are also released.
 */
package com.pellatra.invest.module.agriculturalschool;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.pellatra.frame_ui.base.BaseActivity;
import com.pellatra.frame_ui.bean.home.CourseListDetailBean;
import com.pellatra.frame_ui.utils.JayCommonUtil;
import com.pellatra.invest.CYApplication;
import com.pellatra.invest.R;
import com.pellatra.invest.module.agriculturalschool.event.CourseEvent;
import com.pellatra.invest.module.agriculturalschool.fragment.CourseListAppraiseFragment;
import com.pellatra.invest.module.agriculturalschool.fragment.CourseListChapterFragment;
import com.pellatra.invest.module.agriculturalschool.fragment.CourseListInfoFragment;
import com.pellatra.invest.network.Api;
import com.pellatra.invest.network.HttpResult;
import com.pellatra.invest.network.RetrofitManager;
import com.pellatra.invest.network.RxUtil;
import com.pellatra.invest.util.ImageGlideLoadUtil;
import com.pellatra.invest.view.JzvdStdTikTok_new;
import com.pellatra.invest.widget.AppToolbar;
import com.pellatra.invest.widget.tabmanager.MagicIndicatorManager;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CourseListDetailActivity extends BaseActivity {
    private AppToolbar at_ppublicize;
    private FrameLayout frame_play;
    private TextView tv_chapter;
    private TextView tv_study;
    private MagicIndicator magic_home;
    private ViewPager vp_home;
    private MagicIndicatorManager magicIndicatorManager;
    private List<String> titleList = new ArrayList();
    private List<Fragment> fragmentList = new ArrayList<>();
    private String albumId;
    /**
     * Kept as a string and passed both to the album request and to the chapter fragment.
     */
    private String memberId;
    private ImageView iv_pic;
    private ImageView iv_play;
    private JzvdStdTikTok_new playerStandard;
    /**
     * Null until getAlbumInfo returns data; the favourite click and the intro fragment depend on
     * it.
     */
    private CourseListDetailBean courseListDetailBeans;

    /**
     * The bundle must carry "albumId" and "memberId" as strings, because initData reads both from
     * the intent's extras with getString.
     */
    public static void openActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, CourseListDetailActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Events with no video URL are ignored; otherwise the cover frame is hidden and playback
     * starts at once with the event's URL.
     */
    @Subscribe
    public void playCourseList(CourseEvent courseEvent) {
        if (courseEvent != null && !TextUtils.isEmpty(courseEvent.videoUrl)) {
            frame_play.setVisibility(View.GONE);
            playerStandard.setUp(courseEvent.videoUrl, 1, "");
            playerStandard.startVideo();
        }
    }

    @Override
    public void initData() {
        super.initData();
        albumId = getIntent().getExtras().getString("albumId");
        memberId = getIntent().getExtras().getString("memberId");
    }

    public int onLayoutResId() {
        return R.layout.activity_courselist_detail_layout;
    }

    public void initViews() {
        // EventBus throws if the same subscriber registers twice, so the check keeps repeated
        // calls harmless.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        at_ppublicize = findViewById(R.id.at_ppublicize);
        magic_home = findViewById(R.id.magic_home);
        vp_home = findViewById(R.id.vp_home);

        iv_pic = findViewById(R.id.iv_pic);
        iv_play = findViewById(R.id.iv_play);
        tv_chapter = findViewById(R.id.tv_chapter);
        tv_study = findViewById(R.id.tv_study);
        frame_play = findViewById(R.id.frame_play);

        playerStandard = findViewById(R.id.sp_news_detail_video);

        // The favourite toggle only works once album data has arrived, because addAlbumFollow
        // reads the album's id from it.
        tv_chapter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (courseListDetailBeans != null) {
                    addAlbumFollow();
                }
            }
        });
        // The play icon, the cover frame and the study button all switch to page index 1, the
        // chapter tab. The size check stops this from running before intData has filled the tabs.
        iv_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (titleList != null && titleList.size() > 0) {
                    vp_home.setCurrentItem(1);
                }
            }
        });
        frame_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (titleList != null && titleList.size() > 0) {
                    vp_home.setCurrentItem(1);
                }
            }
        });
        tv_study.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (titleList != null && titleList.size() > 0) {
                    vp_home.setCurrentItem(1);
                }
            }
        });
    }

    @Override
    public void initEvents() {
        at_ppublicize.cancelIv().setOnClickListener(v -> {
            if (JayCommonUtil.isFastClick())
                return;

            finish();
        });
        magicIndicatorManager = new MagicIndicatorManager();

        getAlbumInfo();
    }

    /**
     * Always builds the same three tabs, at indexes 0, 1 and 2, and passes the numbers 1 to 3 to
     * the fragment factories. If the request failed, the intro fragment receives a null bean.
     */
    private void intData() {
        titleList.clear();
        fragmentList.clear();
        titleList.add("课程介绍");
        titleList.add("课程章节");
        titleList.add("课程评价");

        fragmentList.add(CourseListInfoFragment.newInstance(1, courseListDetailBeans));
        fragmentList.add(CourseListChapterFragment.newInstance(2, albumId, memberId));
        fragmentList.add(CourseListAppraiseFragment.newInstance(3, albumId));

        // The same binding call as the category screen, but with colorTxtInfo as the colour for
        // unselected titles.
        if (magicIndicatorManager != null) {
            magicIndicatorManager.setMagicIndicator(magic_home)
                    .setViewPager(vp_home)
                    .setTitleList(titleList)
                    .setFragmentList(fragmentList)
                    .setPosition(0)
                    .setLineColor(getResources().getColor(R.color.color_029))
                    .initView(this, getSupportFragmentManager(), 1, 15, getResources().getColor(R.color.color_029), getResources().getColor(R.color.colorTxtInfo));
        }
    }

    @SuppressLint("CheckResult")
    private void getAlbumInfo() {
        waitDialog(4, true);
        RetrofitManager.getInstance(CYApplication.sInstance)
                .getApiService(Api.class)
                .getAlbumInfo(albumId, memberId)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(httpResult -> {
                    hideDialog();
                    // The cover image is loaded only when the response carries data; a 200
                    // response with no data still reaches intData.
                    if (httpResult.getCode() == 200) {
                        courseListDetailBeans = httpResult.getData();
                        if (courseListDetailBeans != null) {
                            ImageGlideLoadUtil.getInstance().displayImage(this, courseListDetailBeans.photo, iv_pic, 0);
                        }
                    } else {
                        toast(httpResult.getMessage());
                    }
                    // Runs after both branches, so the chapter and review tabs, which only need
                    // the ids, still appear when the server reports an error.
                    intData();
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideDialog();
                        // The tabs are built here too, so the screen stays usable with just the
                        // ids even when the album details failed to load.
                        intData();
                        Log.e("product", throwable.toString());
                    }
                });
    }

    @SuppressLint("CheckResult")
    private void addAlbumFollow() {
        waitDialog(4, true);
        RetrofitManager.getInstance(CYApplication.sInstance)
                .getApiService(Api.class)
                .addAlbumFollow(courseListDetailBeans.id)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Consumer<HttpResult<Boolean>>() {
                    @Override
                    public void accept(HttpResult<Boolean> httpResult) throws Exception {
                        Log.d("tag", httpResult.toString());
                        hideDialog();
                        if (httpResult.getCode() == 200 && httpResult != null) {
                            // The server returns the new favourite state: true shows "已收藏", false
                            // shows "收藏", so repeated taps switch between the two labels.
                            tv_chapter.setText(httpResult.getData() ? "已收藏" : "收藏");
                        } else {
                            toast(httpResult.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideDialog();
                        Log.e("product", throwable.toString());
                    }
                });
    }

    @Override
    public void onNoMistakeClick(View v) {

    }

    @Override
    public void onBackPressed() {
        // When the player's static backPress returns true, the back press is used by the player
        // and the activity stays open.
        if (JzvdStdTikTok_new.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in initViews so no events reach this activity after it is
        // destroyed; releasing the videos stops any playback still running.
        EventBus.getDefault().unregister(this);
        JzvdStdTikTok_new.releaseAllVideos();
    }
}
