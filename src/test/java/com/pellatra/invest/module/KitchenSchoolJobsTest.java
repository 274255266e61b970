/*
 * Exercises the central kitchen and agricultural school screens under Robolectric, at a fixed
 * 360×760 dp screen. Each test logs in with one of two phone numbers, taps a Home tile by its
 * text, and drives the screens through Host. It then checks the top activity, the visible text,
 * toasts, and the rows the Backend class rule has stored. Most Host calls return the Host, so
 * taps, waits and back presses run in the order written. inRow lays out the school's section list
 * so that rows below the first screen have view holders before a test clicks inside them. later()
 * moves the main looper's clock between two taps on the same control.
 */
package com.pellatra.invest.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pellatra.invest.Host;
import com.pellatra.invest.R;
import com.pellatra.invest.activity.MenuSearchActivity;
import com.pellatra.invest.activity.SearchedActivity;
import com.pellatra.invest.module.agriculturalschool.AgriculturalSchoolActivity;
import com.pellatra.invest.module.agriculturalschool.CourseAppraiseActivity;
import com.pellatra.invest.module.agriculturalschool.CourseListDetailActivity;
import com.pellatra.invest.module.agriculturalschool.ExpertIntroductionActivity;
import com.pellatra.invest.module.agriculturalschool.ExpertRecommendationActivity;
import com.pellatra.invest.module.agriculturalschool.SelectedCourseListActivity;
import com.pellatra.invest.module.centralkitchen.CentralKitchenActivity;
import com.pellatra.invest.module.centralkitchen.CentralKitchenHotListActivity;
import com.pellatra.invest.module.centralkitchen.CentralKitchenShoppingActivity;
import com.pellatra.invest.module.centralkitchen.RecipeFicationDetailActivity;
import com.pellatra.invest.product.ProductConfirmOrderActivity;
import com.pellatra.invest.product.ProductDetailActivity;
import com.pellatra.invest.view.JzvdStdTikTok_new;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Locale;

import com.pellatra.invest.Backend;

/** J29–J36: the central kitchen and the agricultural school, opened from the Home tab's module tiles. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp")
public class KitchenSchoolJobsTest {

    /**
     * A static class rule, so one Backend instance serves every test in this class, not one per
     * test.
     */
    @ClassRule
    public static final Backend server = new Backend();

    private static Host open(String phone, String tile) {
        // Logs in with the shared password and taps the tile whose text matches; callers check for
        // themselves which activity that tap left on top.
        return Host.startLoggedIn(phone, "abc12345").tapText(tile);
    }

    /** A second passes, so the app's guard against double taps lets the next tap through. */
    private static void later() {
        // Moves the main looper's clock one second forward and runs whatever falls due by then, so
        // the app sees that time has passed between the two taps.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void j29_browseCentralizedDeliveryProducts() {
        // The number 13800000001 is the account that j32 shows being refused the purchase cart.
        Host host = open("13800000001", "中央厨房");
        assertTrue(host.screen(), host.top() instanceof CentralKitchenActivity);
        assertTrue(host.screen(), host.screen().contains("净菜") && host.screen().contains("城东中央厨房"));
        host.until("the kitchen's products", () -> host.screen().contains("冷鲜猪里脊"));
        // Row 0 of the delivery list opens the 切配土豆丝 product, even though 冷鲜猪里脊 was the text
        // waited for above.
        host.tapItem("rlv_centralized_delivery", 0);
        assertTrue(host.screen(), host.top() instanceof ProductDetailActivity);
        assertTrue(host.screen(), host.screen().contains("切配土豆丝"));
        // Back on the kitchen screen, row 1 of the other list opens a hot list belonging to a
        // different kitchen (城西), not the kitchen shown on the page.
        host.back().tapItem("rlv_centralized_delivery_list", 1);
        assertTrue(host.screen(), host.top() instanceof CentralKitchenHotListActivity);
        host.until("the kitchen's list", () -> host.screen().contains("城西中央厨房热卖清单") && host.screen().contains("手工猪肉水饺"));
        // recreate() rebuilds the kitchen activity; the assertion checks that it still shows its
        // kitchen name afterwards.
        host.back().recreate();
        assertTrue(host.screen(), host.top() instanceof CentralKitchenActivity && host.screen().contains("城东中央厨房"));
    }

    @Test
    public void j30_browseHealthyRecipesAndCollectOne() {
        // Switches to the recipe tab and opens the category picker before choosing the first
        // category.
        Host host = open("13800000001", "中央厨房").tapText("健康菜谱").tap("tv_recipe_category");
        host.tapItem("rlv_recipe_class_list", 0);
        assertTrue(host.screen(), host.screen().contains("家常菜") && host.screen().contains("宫保鸡丁"));
        host.tapItem("rlv_recipe_fication_list", 1);
        assertTrue(host.screen(), host.top() instanceof RecipeFicationDetailActivity);
        host.until("the recipe", () -> host.screen().contains("烹饪时长：25分钟"));
        host.tap("iv_more_action_toolbar");
        // Tapping row 1 must record a follow of kind recipes with target id "2", so the second
        // recipe row is expected to carry id 2.
        host.until("the collect", () -> server.table("follows").contains("\"kind\":\"recipes\",\"targetId\":\"2\""));
    }

    @Test
    public void j31_searchKitchenProductsAndAddOneToTheCart() {
        Host host = open("13800000001", "中央厨房").tap("et_search");
        assertTrue(host.screen(), host.top() instanceof MenuSearchActivity);
        // An empty search box yields the 请输入搜索内容 toast and keeps the search screen open.
        host.tap("tv_search_result");
        assertEquals("请输入搜索内容", Host.toast());
        host.type("et_search", "猪");
        // Needed because tv_search_result was tapped just above, and the app ignores a second tap
        // on it that comes too soon.
        later();
        host.tap("tv_search_result");
        host.until("the results", () -> host.screen().contains("冷鲜猪里脊"));
        // The keyword 猪 keeps the pork item and drops the potato item, so the results are filtered
        // and not the full list.
        assertTrue(host.screen(), !host.screen().contains("切配土豆丝"));
        host.tap("iv_card_add");
        // One tap on the card's add button stores quantity 1 of SKU 4021 for member 1.
        host.until("the cart", () -> server.table("cartItems").contains("\"memberId\":1,\"productId\":402,\"productSkuId\":4021,\"quantity\":1"));
    }

    @Test
    public void j31_searchRecipesFromTheRecipeTab() {
        Host host = open("13800000001", "中央厨房").tapText("健康菜谱").tap("et_search");
        // No later() is needed here, because this is the first tap on tv_search_result in this
        // screen.
        host.type("et_search", "鸡").tap("tv_search_result");
        host.until("the results", () -> host.screen().contains("宫保鸡丁"));
        assertTrue(host.screen(), !host.screen().contains("酸辣土豆丝"));
        host.tapItem("recycler_view", 0);
        assertTrue(host.screen(), host.top() instanceof RecipeFicationDetailActivity);
    }

    @Test
    public void j32_ordinaryUserIsRefusedThePurchaseCart() {
        // The ordinary account stays on the kitchen screen; the cart button only raises a toast.
        Host host = open("13800000001", "中央厨房").tap("iv_central_kitchen_shopping");
        assertTrue(host.screen(), host.top() instanceof CentralKitchenActivity);
        assertEquals("非企业用户不能在中央厨房下单", Host.toast());
    }

    @Test
    public void j32_enterpriseUserOrdersFromThePurchaseCart() {
        // Keeps the default locale so that the finally block can restore it for the tests that run
        // later in the same JVM.
        Locale locale = Locale.getDefault();
        // A locale that writes decimals with a comma.
        Locale.setDefault(Locale.GERMANY);
        try {
            // 13800000002 is the account that is let into the purchase cart.
            Host host = open("13800000002", "中央厨房").tap("iv_central_kitchen_shopping");
            assertTrue(host.screen(), host.top() instanceof CentralKitchenShoppingActivity);
            host.until("the cart", () -> host.screen().contains("手工猪肉水饺"));
            // Selecting all the items before placing the order, so the confirmation screen has
            // lines to show.
            host.tap("cb_select_all").tap("tv_place_order");
            assertTrue(host.screen(), host.top() instanceof ProductConfirmOrderActivity);
            // One back press returns to the cart, and the toolbar back then leaves the cart for
            // the kitchen screen.
            host.back().tap("rlt_back_toolbar");
            assertTrue(host.screen(), host.top() instanceof CentralKitchenActivity);
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void j33_exploreTheSchoolAndSearchCourses() {
        Host host = open("13800000001", "农技学堂");
        assertTrue(host.screen(), host.top() instanceof AgriculturalSchoolActivity);
        assertTrue(host.screen(), host.screen().contains("种植技术") && host.screen().contains("王建国")
                && host.screen().contains("春季果树管理") && host.screen().contains("苹果树什么时候修剪最好？"));
        // Row 2 of the school's section list holds a "more" link to the full course list; a raw
        // performClick is followed by settle so that the started activity is on top.
        inRow(host, 2, "tv_more").performClick();
        host.settle();
        assertTrue(host.screen(), host.top() instanceof SelectedCourseListActivity);
        host.until("the courses", () -> host.screen().contains("设施蔬菜栽培"));
        host.tap("tv_search_result");
        // The school's empty-search toast reads 请输入所搜内容, which differs from the kitchen's 请输入搜索内容.
        assertEquals("请输入所搜内容", Host.toast());
        host.type("et_search", "苹果");
        later();
        host.tap("tv_search_result");
        assertTrue(host.screen(), host.top() instanceof SearchedActivity);
        host.until("the found course", () -> host.screen().contains("苹果高效栽培"));
        assertTrue(host.screen(), !host.screen().contains("设施蔬菜栽培"));
    }

    @Test
    public void j34_studyACourseAndCollectIt() {
        Host host = open("13800000002", "农技学堂");
        // The course strip nested inside section row 2; inRow has already laid it out, so its
        // first holder exists.
        RecyclerView courses = (RecyclerView) inRow(host, 2, "rlv_price_list");
        courses.findViewHolderForAdapterPosition(0).itemView.performClick();
        host.settle();
        assertTrue(host.screen(), host.top() instanceof CourseListDetailActivity);
        host.until("the chapters", () -> host.screen().contains("整形修剪"));
        host.tap("tv_chapter");
        // Collecting the course records a follow of kind album, target "1", for member 2.
        host.until("the collect", () -> server.table("follows").contains("\"memberId\":2,\"kind\":\"album\",\"targetId\":\"1\""));
        assertTrue(host.screen(), host.screen().contains("已收藏"));
        host.back();
        // Reuses the strip found before opening the course; after the back press it belongs to the
        // school screen again.
        courses.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The collected course's expert is not followed.
        host.settle().until("the expert's follow button", () -> host.screen().contains("+关注"));
        // Row 1 of the chapter list should load the second video, whose URL ends in course1-2.mp4.
        host.tap("tv_study").tapItem("rlv_course_list_chapter", 1);
        JzvdStdTikTok_new player = host.top().findViewById(R.id.sp_news_detail_video);
        assertTrue(String.valueOf(player.getCurrentUrl()), String.valueOf(player.getCurrentUrl()).endsWith("course1-2.mp4"));
        // A single back press from the course screen returns to the school screen.
        host.back();
        assertTrue(host.screen(), host.top() instanceof AgriculturalSchoolActivity);
    }

    @Test
    public void j35_rateAndReviewACourse() {
        Host host = open("13800000001", "农技学堂");
        ((RecyclerView) inRow(host, 2, "rlv_price_list")).findViewHolderForAdapterPosition(1).itemView.performClick();
        host.settle().tapText("课程评价").tap("tv_appraise");
        assertTrue(host.screen(), host.top() instanceof CourseAppraiseActivity);
        host.tap("tv_commit");
        // Submitting with no stars and no text is refused with a toast, and the appraise screen
        // stays open.
        assertEquals("请填写您的评价", Host.toast());
        ((ViewGroup) host.find("ratingBarView1")).getChildAt(3).performClick();
        host.type("edit_content", "温室管理讲得透彻");
        // Spaces the two taps on tv_commit apart, as in j31.
        later();
        host.tap("tv_commit");
        host.until("the course", () -> host.top() instanceof CourseListDetailActivity);
        assertEquals("评价成功", Host.toast());
        assertTrue(server.table("albumEvaluates"), server.table("albumEvaluates")
                .contains("\"memberId\":1,\"content\":\"温室管理讲得透彻\",\"languageLevel\":0.0,\"majorLevel\":4.0"));
        RecyclerView reviews = (RecyclerView) host.find("rlv_appraise_list");
        // Three reviews after the reload means the new review was added to the list; row 0 is
        // expected to hold it.
        host.until("the reloaded reviews", () -> reviews.getAdapter().getItemCount() == 3).tapItem("rlv_appraise_list", 0);
        TextView content = reviews.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_content);
        assertEquals("温室管理讲得透彻", content.getText().toString());
    }

    @Test
    public void j36_viewAnExpertAndFollowThem() {
        Host host = open("13800000002", "农技学堂");
        inRow(host, 0, "tv_more").performClick();
        host.settle();
        assertTrue(host.screen(), host.top() instanceof ExpertRecommendationActivity);
        host.until("the experts", () -> host.screen().contains("陈晓梅"));
        host.tapText("详情");
        assertTrue(host.screen(), host.top() instanceof ExpertIntroductionActivity);
        assertTrue(host.screen(), host.screen().contains("专家简介") && host.screen().contains("从事果树栽培研究三十年。"));
        host.tapText("专家问答");
        assertTrue(host.screen(), host.screen().contains("苹果树什么时候修剪最好？"));
        host.tap("tv_concern");
        host.until("the follow", () -> server.table("follows").contains("\"memberId\":2,\"kind\":\"expert\",\"targetId\":\"1\""));
        assertTrue(host.screen(), host.screen().contains("已关注"));
    }

    /** A view inside the given row of the school's section list, laid out as on screen. */
    private static View inRow(Host host, int position, String idName) {
        // until polls until the adapter holds more than position items (for position 2, at least 3
        // sections), then returns the Host so the list can be fetched again.
        RecyclerView list = (RecyclerView) host.until("the sections", () -> {
            RecyclerView l = (RecyclerView) host.find("rlv_school_list");
            return l.getAdapter().getItemCount() > position;
        }).find("rlv_school_list");
        // scrollToPosition only asks for a scroll; the exact measure and layout that follow, at
        // the list's current size, carry it out at once, so findViewHolderForAdapterPosition
        // returns a holder rather than null.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        // Resolves the id name in the app package's resources at run time; the returned view is
        // null if the row has no view with that id.
        return row.findViewById(RuntimeEnvironment.getApplication().getResources()
                .getIdentifier(idName, "id", "com.pellatra.invest"));
    }
}
