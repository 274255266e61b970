/*
 * Robolectric tests of the Home tab and the pages it opens: news channels, city choice, articles,
 * video, comments, sharing, banners and publicity. Each test starts signed in through start(). One
 * Backend serves the whole class, so records one test writes, such as comments and likes, stay on
 * the server for the tests after it. Private helpers build the touches Host lacks: tapListText
 * clicks AdapterView rows by text, tapCenter taps a view's middle, and pullDown drags a
 * SwipeRefreshLayout and makes its refresh fire. Results are read from screen text, the top
 * activity, toasts and server.table dumps.
 */
package com.pellatra.invest.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.pellatra.invest.Host;
import com.pellatra.invest.R;
import com.pellatra.invest.home.fragment.LiveListFragment;
import com.pellatra.invest.home.fragment.VideoListFragment;
import com.pellatra.invest.module.agriculturalschool.CourseListDetailActivity;
import com.pellatra.invest.module.comments.NewsCommentsActivity;
import com.pellatra.invest.module.lookmarket.fragment.LookMarketSubDynamicFragment;
import com.pellatra.invest.module.ppublicize.InClusterProjectsActivity;
import com.pellatra.invest.module.ppublicize.PPublicizeActivity;
import com.pellatra.invest.module.ppublicize.PPublicizeDetailsActivity;
import com.pellatra.invest.network.SPUtils;
import com.pellatra.invest.product.ProductDetailActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.pellatra.invest.Backend;

/** J22–J28 and L15: the Home tab's feed, news, video, comments, share, banners, publicity. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class HomeJobsTest {

    /**
     * A class rule, so one Backend instance lives through every test of the class. JUnit does not
     * fix the test order, so each test must tolerate data left by the others.
     */
    @ClassRule
    public static final Backend server = new Backend();

    /**
     * Logged in, with location declined earlier (as BaseActivity records a denial): the system's
     * permission dialog can't be shown here, and AMap has no location service to answer.
     */
    private static Host start() {
        // Set before the app starts, so the first screen already reads the recorded denial.
        SPUtils.setParams("user_config", RuntimeEnvironment.getApplication(), "LOCATION", -1);
        return Host.startLoggedIn("13800000001", "abc12345");
    }

    @Test
    public void j22_browseNewsByChannelAndCity() {
        Host host = start();
        // close_btn hides the panel showing that title, so the title must then be gone from the
        // screen.
        host.until("the home feed", () -> host.screen().contains("三分钟学会苹果树春季修剪"));
        host.tap("close_btn");
        assertFalse(host.screen(), host.screen().contains("三分钟学会苹果树春季修剪"));

        // Before a city is picked, the local channel lists news from more than one city.
        host.tap("rb_home_local");
        host.until("local news", () -> host.screen().contains("北京今年春播面积稳中有增"));
        assertTrue(host.screen(), host.screen().contains("上海推进绿色农业示范区建设"));
        host.tap("tv_handoff_city");
        assertTrue(host.screen(), host.top() instanceof SelectMapCityActivity);
        host.until("hot cities and the A–Z list", () -> host.screen().contains("重庆 | A | 安阳"));
        // Tapping search on an empty field only opens the input with its hint; typing a name and
        // tapping again filters the list.
        host.tap("iv_search");
        assertTrue(host.screen(), host.screen().contains("输入城市名称"));
        host.type("et_search", "烟台").tap("iv_search");
        assertTrue(host.screen(), host.screen().contains("烟台"));
        // 上海 is a row of an AdapterView in the picker, so it is clicked through the list as a
        // finger would.
        tapListText(host, "上海");
        assertTrue(host.screen(), host.top() instanceof com.pellatra.invest.main.MainActivity);
        assertTrue(host.screen(), host.screen().contains("上海 | 切换城市"));
        // The Beijing item must disappear twice: once from the reload after the city change, then
        // again after a pull to refresh. Both loads must be limited to Shanghai's news.
        host.until("Shanghai's news without a pull", () -> !host.screen().contains("京郊草莓采摘季开启"));
        pullDown(host, "rlv_home_list");
        host.until("Shanghai's news in the rows", () -> !host.screen().contains("京郊草莓采摘季开启"));
        // Rows show their dates in the MM月dd日 form.
        assertTrue(host.screen(), host.screen().contains("06月17日"));
        host.tap("rb_home_headline");
        host.until("the headline channel", () -> host.screen().contains("有机蔬菜认证怎么做"));
        // The headline channel has no city bar.
        assertFalse(host.screen(), host.screen().contains("上海 | 切换城市"));
    }

    @Test
    public void j23_readArticleAndCollectIt() {
        Host host = start();
        host.tap("rb_home_local");
        host.until("local news", () -> host.screen().contains("京郊草莓采摘季开启"));
        host.tapText("京郊草莓采摘季开启");
        assertTrue(host.screen(), host.top() instanceof NewsDetailActivity);
        host.until("the article", () -> host.screen().contains("农业日报"));
        assertTrue(host.screen(), host.screen().contains("2024-06-18 08:00:00"));
        // The collect button toggles: the first tap reports collected, the second reports the
        // collection cancelled.
        host.tap("iv_collection");
        assertTrue(host.screen(), host.screen().contains("已收藏"));
        host.tap("iv_collection");
        assertTrue(host.screen(), host.screen().contains("取消收藏"));
    }

    @Test
    public void j24_watchVideoLikeItAndOpenProduct() {
        Host host = start();
        host.tap("rb_home_video");
        host.until("video news", () -> host.screen().contains("番茄育苗全过程"));
        host.tapText("番茄育苗全过程");
        assertTrue(host.screen(), host.top() instanceof NewsVideoDetailActivity);
        // The product card appears only once the details have loaded, so the test waits for it
        // before checking the comment area.
        host.until("the product card", () -> host.find("atv_product_name").isShown());
        View hot = host.top().findViewById(R.id.atv_news_detail_comment_hot);
        // The latest/hottest comment tabs stay hidden until the comment button is tapped.
        assertFalse(host.screen(), hot.isShown());
        host.tap("atv_news_detail_comment_view");
        assertTrue(host.screen(), hot.isShown() && host.screen().contains("最新 | 最热"));
        host.tap("atv_news_detail_like_view");
        assertEquals(host.screen(), "1", text(host, "atv_news_detail_like_tv"));
        host.tap("rlt_product_info");
        assertTrue(host.screen(), host.top() instanceof ProductDetailActivity);
        // Two backs leave the product page and the video page and return to MainActivity.
        host.back().back();
        assertTrue(host.screen(), host.top() instanceof com.pellatra.invest.main.MainActivity);
    }

    @Test
    public void j25_commentOnNewsAndLikeAComment() {
        Host host = start();
        host.tap("rb_home_local");
        host.until("local news", () -> host.screen().contains("京郊草莓采摘季开启"));
        host.tapText("京郊草莓采摘季开启");
        host.until("the article", () -> host.screen().contains("农业日报"));
        // tv_comments on the article opens NewsCommentsActivity. On that page the same id first
        // opens the input and then submits it.
        host.tap("tv_comments");
        assertTrue(host.screen(), host.top() instanceof NewsCommentsActivity);
        host.tap("tv_comments");
        assertTrue(host.screen(), host.screen().contains("请输入您要评论的内容"));
        // Input of spaces alone is refused with the enter-content toast, and no success toast
        // appears.
        host.type("ev_comments", "  ").tap("tv_comments");
        assertTrue(host.screen(), Host.toasted("请输入评论内容") && !Host.toasted("评论成功"));
        host.type("ev_comments", "学到了，谢谢分享").tap("tv_comments");
        host.until("the new comment", () -> host.screen().contains("学到了，谢谢分享"));
        assertTrue(host.screen(), host.screen().contains("评论成功"));
        host.tap("llt_like_root");
        assertEquals(host.screen(), "1", text(host, "tv_comments_zan_number"));
        // Liking the comment also leaves a follows row of type commentUp on the server.
        assertTrue(server.table("follows"), server.table("follows").contains("commentUp"));

        // Two backs leave the comments page and the article; the video channel is then opened on
        // Home.
        host.back().back().tap("rb_home_video");
        host.until("video news", () -> host.screen().contains("番茄育苗全过程"));
        host.tapText("番茄育苗全过程");
        host.until("the video page", () -> host.find("atv_product_name").isShown());
        host.tap("atv_apply_comment");
        assertTrue(host.screen(), host.screen().contains("请输入您要评论的内容"));
        // The video page has its own comment ids. Submitting raises the comment count to 1 and
        // stores the text in the comments table.
        host.type("atv_show_comment_input", "视频很实用").tap("atv_apply_comment");
        host.until("the comment count", () -> "1".equals(text(host, "atv_news_detail_comment_tv")));
        assertTrue(server.table("comments"), server.table("comments").contains("视频很实用"));
    }

    @Test
    public void j26_shareToWeChatAndCopyLink() {
        Host host = start();
        host.tap("rb_home_video");
        host.until("video news", () -> host.screen().contains("番茄育苗全过程"));
        host.tapText("番茄育苗全过程");
        host.until("the details", () -> host.screen().contains("番茄育苗全过程"));
        // The share count is read before sharing, so the check below compares it with the count
        // after one share.
        String shares = text(host, "aiv_news_detail_share_tv");
        host.tap("aiv_news_detail_share_view").tapText("微信");
        // The chosen share target is reported as not installed, yet the share count still rises by
        // one.
        assertTrue(host.screen(), host.screen().contains("未安装微信"));
        assertEquals(host.screen(), String.valueOf(Integer.parseInt(shares) + 1), text(host, "aiv_news_detail_share_tv"));
        host.tap("aiv_news_detail_share_view").tapText("复制链接");
        ClipboardManager clip = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // Copy link puts the app's download page URL on the clipboard as the first item.
        assertEquals("http://app-host.example/app/download.html", String.valueOf(clip.getPrimaryClip().getItemAt(0).getText()));
    }

    @Test
    @Config(qualifiers = "w320dp-h470dp")
    public void j27_followBannerAndZoneTile() {
        Host host = start();
        // The banner needs a real width before tapCenter can compute its middle.
        host.until("the banner", () -> host.find("home_banner").getWidth() > 0);
        tapCenter(host, host.find("home_banner"));
        assertTrue(host.screen(), host.top() instanceof ProductDetailActivity);
        host.back();
        // frame_top_play_left holds the tile's image, so tapping the frame is the same as tapping
        // the tile.
        assertEquals(host.find("frame_top_play_left"), host.find("iv_top_left_video").getParent());
        host.tap("frame_top_play_left");
        assertTrue(host.screen(), host.top() instanceof CourseListDetailActivity);
        host.until("the course tabs", () -> host.screen().contains("课程介绍"));
        assertTrue(host.screen(), host.find("vp_home").getHeight() > 100);
    }

    @Test
    public void j28_browseProductionPublicity() {
        Host host = start();
        host.tapText("生产宣传");
        assertTrue(host.screen(), host.top() instanceof PPublicizeActivity);
        host.until("the projects", () -> host.screen().contains("栖霞苹果产业园项目"));
        host.until("the banner", () -> host.find("ppublicize_banner").getWidth() > 0);
        tapCenter(host, host.find("ppublicize_banner"));
        // The publicity banner opens a news article, identified here by its date.
        host.until("the article", () -> host.top() instanceof NewsDetailActivity && host.screen().contains("2024-06-11 08:00:00"));
        host.tap("tv_comments").type("ev_comments", "项目很好").tap("tv_comments");
        // The comment must be stored with newsId 10 in the same JSON object as its text. [^}]*
        // keeps the match inside one record, and (?s) lets . cross line breaks.
        assertTrue(server.table("comments"), server.table("comments").matches("(?s).*\"newsId\":10,[^}]*\"项目很好\".*"));
        // Two backs leave the comments page and the article, back to PPublicizeActivity, where the
        // more link opens the project list.
        host.back().back().tap("tv_ppublicize_more");
        assertTrue(host.screen(), host.top() instanceof InClusterProjectsActivity);
        host.until("the projects", () -> host.screen().contains("五常稻米产业集群"));
        host.tapItem("rlv_incluster_list", 0);
        assertTrue(host.screen(), host.top() instanceof PPublicizeDetailsActivity);
    }

    @Test
    public void l15_liveAndVideoListsOpen() {
        Host host = start();
        // type_id 1 limits the video list to that type, so the live-stream title must not appear
        // until the live list is shown.
        Bundle args = new Bundle();
        args.putString("type_id", "1");
        Fragment video = VideoListFragment.newInstance();
        video.setArguments(args);
        show(host, video);
        host.until("the videos of type 1", () -> host.screen().contains("苹果园春季管理 | 大大叔"));
        assertFalse(host.screen(), host.screen().contains("田间直播：小麦收割"));
        show(host, LiveListFragment.newInstance());
        host.until("the live home", () -> host.screen().contains("全屏直播"));
        assertTrue(host.screen(), host.screen().contains("田间直播：小麦收割"));
        show(host, LookMarketSubDynamicFragment.newInstance(1));
        assertTrue(host.find("rlv_dynamic_list").isShown());
    }

    /**
     * The fragment replaces everything in the activity's content view. commitNow runs the
     * transaction at once, so its views exist when settle returns.
     */
    private static void show(Host host, Fragment fragment) {
        ((FragmentActivity) host.top()).getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, fragment).commitNow();
        host.settle();
    }

    /** Taps the row of an AdapterView (list, grid) that shows the given text. */
    private static void tapListText(Host host, String text) {
        View v = null;
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        host.top().getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View f : found) {
            if (((android.widget.TextView) f).getText().toString().equals(text)) {
                v = f;
            }
        }
        // The loop climbs from the text view to the AdapterView's direct child, the row, because
        // getPositionForView and performItemClick work on that row.
        while (!(v.getParent() instanceof android.widget.AdapterView)) {
            v = (View) v.getParent();
        }
        android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) v.getParent();
        int position = list.getPositionForView(v);
        list.performItemClick(v, position, list.getItemIdAtPosition(position));
        host.settle();
    }

    private static String text(Host host, String id) {
        return ((android.widget.TextView) host.find(id)).getText().toString();
    }

    /** A finger tap in the middle of the view. */
    private static void tapCenter(Host host, View v) {
        long t = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        host.settle();
    }

    /** A finger pulling the list down from its top, then the spinner's animation and the refresh's delay passing. */
    private static void pullDown(Host host, String listId) {
        View v = host.find(listId);
        while (!(v instanceof androidx.swiperefreshlayout.widget.SwipeRefreshLayout)) {
            v = (View) v.getParent();
        }
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 10, 0));
        for (int y = 30; y <= 610; y += 20) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 50, y, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, 50, 610, 0));
        // No frames are drawn here: the spinner's animation is ended as its last frame would, then the refresh's delay passes.
        View spinner = ((ViewGroup) v).getChildAt(1);
        try {
            java.lang.reflect.Method end = View.class.getDeclaredMethod("onAnimationEnd");
            end.setAccessible(true);
            end.invoke(spinner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        host.settle();
    }
}
