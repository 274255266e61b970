/*
 * Covers the Home tab's farming modules, each opened by its tile's position in the Home grid, and
 * four screens that the app itself never starts, which are launched here by explicit intent. Every
 * test logs in as 13800000001 against one Backend shared by the class. openModule waits for a text
 * from the module before returning, search fires the keyboard's search action on a field, and
 * openLatent starts an activity from the current top one. WebView checks read Robolectric's
 * shadow, looking at the last loaded URL or the last evaluated JavaScript, since no page is
 * rendered. Form tests end by reading the stored rows from the Backend tables.
 */
package com.pellatra.invest.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import com.pellatra.frame_ui.bean.home.AgriculturalSchoolZoneBean;
import com.pellatra.invest.Host;
import com.pellatra.invest.activity.CarV2Activity;
import com.pellatra.invest.activity.MarketPriceSearchActivity;
import com.pellatra.invest.activity.SearchedActivity;
import com.pellatra.invest.module.agmachinery.AgriculturalMachineryActivity;
import com.pellatra.invest.module.agmachinery.AgriculturalMachineryConsultationActivity;
import com.pellatra.invest.module.agmachinery.AgriculturalMachineryDetailsActivity;
import com.pellatra.invest.module.agriculturalschool.knowledgeListDetailActivity;
import com.pellatra.invest.module.centralkitchen.CentralizeClassifyActivity;
import com.pellatra.invest.module.checkfruveg.CheckFruitsAndVegetablesActivity;
import com.pellatra.invest.module.checkfruveg.CheckFruitsAndVegetablesResultActivity;
import com.pellatra.invest.module.comments.NewsCommentsActivity;
import com.pellatra.invest.module.encyclopedia.AgriculturalEncyclopedicActivity;
import com.pellatra.invest.module.encyclopedia.EncyclopedicDetailActivity;
import com.pellatra.invest.module.fruitseedlings.FruitSeedlingsActivity;
import com.pellatra.invest.module.fruitseedlings.FruitSeedlingsClassifyActivity;
import com.pellatra.invest.module.lookmarket.LookMarketActivity;
import com.pellatra.invest.module.lookmarket.LookMarketSubDetailActivity;
import com.pellatra.invest.module.quarantine.QuarantineQuarantineActivity;
import com.pellatra.invest.module.quarantine.QuarantineQuarantineConsActivity;
import com.pellatra.invest.module.quarantine.QuarantineQuarantineDetailActivity;
import com.pellatra.invest.product.ProductClassifyActivity;
import com.pellatra.invest.product.ProductDetailActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

import com.pellatra.invest.Backend;

/** J37–J43 and the latent screens L2, L8, L9, L10: the Home tab's farming modules. */
@RunWith(RobolectricTestRunner.class)
public class MarketMachineryJobsTest {

    /**
     * One Backend for the whole class; consultation rows from j42's two submissions sit in the
     * same table.
     */
    @ClassRule
    public static final Backend server = new Backend();

    /** Logs in and taps the Home tab's module tile at the given position. */
    private static Host openModule(int tile, String shows) {
        Host host = Host.startLoggedIn("13800000001", "abc12345");
        // Taps the Home grid item at this adapter position; the tests use positions 3 to 7 for the
        // different modules.
        host.tapItem("recycler_view", tile);
        // Waiting for the given text confirms that the module's data has arrived, not just that
        // the screen has opened.
        return host.until(shows, () -> host.screen().contains(shows));
    }

    /** The keyboard's search key in the given field. */
    private static Host search(Host host, String field, String text) {
        host.type(field, text);
        ((EditText) host.find(field)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        return host.settle();
    }

    /** Opens a screen nothing in the app opens, over the main screen. */
    private static Host openLatent(Class<? extends Activity> screen, Bundle extras) {
        Host host = Host.startLoggedIn("13800000001", "abc12345");
        // The intent carries whatever the Bundle holds; the tests pass an empty Bundle when the
        // screen needs no extras.
        host.top().startActivity(new Intent(host.top(), screen).putExtras(extras));
        return host.settle();
    }

    @Test
    public void j37_requestQuarantineConsultation() {
        Host host = openModule(3, "植物调运检疫");
        assertTrue(host.top() instanceof QuarantineQuarantineActivity);
        // Row 1 of the quarantine list; the form sent later carries quarantineId "2".
        host.tapItem("rlvQuarantine", 1);
        assertTrue(host.screen(), host.top() instanceof QuarantineQuarantineDetailActivity);
        assertTrue(host.screen(), host.screen().contains("植物调运检疫"));
        WebView web = (WebView) host.find("web_view");
        assertEquals("file:///android_asset/www/html/check/details.html", shadowOf(web).getLastLoadedUrl());
        // The shadow WebView loads nothing, so onPageFinished is called by hand; the screen reacts
        // by injecting the article text as JavaScript.
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        // Half a second of clock lets that delayed injection run before the script is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().contains("种子、苗木调运前须检疫合格。"));
        host.tap("tv_consultation");
        assertTrue(host.screen(), host.top() instanceof QuarantineQuarantineConsActivity);
        host.tap("tv_commit");
        // An empty form shows the firm-name prompt on screen rather than submitting.
        assertTrue(host.screen(), host.screen().contains("请输入您的公司/商户全称"));
        host.type("edit_firm_name", "绿源农场").type("edit_user_name", "张三").type("edit_phone", "13912345678")
                .type("edit_content", "苗木调运检疫");
        // Each picker is accepted on its first entries, which gives 北京市-北京市-东城区 and 种植业.
        host.tap("tv_address").tapText("确定").tap("tv_occupation").tapText("确定");
        assertTrue(host.screen(), host.screen().contains("北京市-北京市-东城区") && host.screen().contains("种植业"));
        host.tap("tv_commit");
        // After the submit, both the form and the detail screen close, which leaves the list
        // screen on top.
        host.until("the form and the detail close", () -> host.top() instanceof QuarantineQuarantineActivity);
        assertTrue(host.screen(), host.screen().contains("提交成功"));
        String forms = server.table("quarantineForms");
        assertTrue(forms, forms.contains("\"quarantineId\":\"2\"") && forms.contains("绿源农场") && forms.contains("东城区"));
    }

    @Test
    public void j38_readTheEncyclopedia() {
        Host host = openModule(4, "粮食作物");
        assertTrue(host.top() instanceof AgriculturalEncyclopedicActivity);
        host.tapText("苹果");
        host.until("the entry", () -> host.screen().contains("苹果百科") && host.screen().contains("病虫害"));
        assertTrue(host.screen(), host.top() instanceof EncyclopedicDetailActivity);
        host.back();
        ViewPager pager = (ViewPager) host.find("vp_home");
        host.tap("tv_encyclopedic_more");
        // The "more" link switches the Home pager to page 1 and does not open a new activity.
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void j39_followMarketQuotationsAndNews() {
        Host host = openModule(5, "产地库存下降带动价格上行。");
        assertTrue(host.top() instanceof LookMarketActivity);
        // The 7-day tab is the one shown first, with average 4.21 and highest 4.44.
        host.until("the 7-day prices", () -> "4.21".equals(text(host, "tv_average")) && "4.44".equals(text(host, "tv_highest")));
        // The expected text uses today's date, taken when the test runs, with the time fixed at
        // 00:00.
        assertEquals("更新时间：" + new SimpleDateFormat("yyyy/MM/dd 00:00").format(new Date()), text(host, "tv_latest_time"));
        host.tap("tv_thirty_time");
        // The 30-day tab changes both the title of the highest price and its value (4.45).
        host.until("the 30-day prices", () -> "30日最高".equals(text(host, "tv_highest_title")) && "4.45".equals(text(host, "tv_highest")));
        host.tap("tv_month_time");
        host.until("the monthly prices", () -> "4.47".equals(text(host, "tv_highest")) && "3.52".equals(text(host, "tv_minimum")));
        // A row tapped before the other tab's rows arrive is the row shown.
        host.find("llt_policy_consultation").performClick();
        host.tapItem("rlv_dynamic_list", 0);
        assertTrue(host.screen(), host.top() instanceof LookMarketSubDetailActivity);
        host.back();
        // Spaces out the taps on llt_policy_consultation so that the app's guard against double
        // taps does not swallow the next one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        host.tap("llt_policy_consultation");
        host.tap("tv_price_forecast");
        // Once the price-forecast tab is chosen, the line chart is not shown.
        assertFalse(host.top().findViewById(com.pellatra.invest.R.id.mLineChar).isShown());
        host.tap("llt_policy_consultation");
        host.until("the policy news", () -> host.screen().contains("多措并举稳定粮食生产。"));
        host.tapText("多措并举稳定粮食生产。");
        assertTrue(host.screen(), host.top() instanceof LookMarketSubDetailActivity);
        host.until("the article", () -> host.screen().contains("关于稳定粮食生产的指导意见"));
        host.tap("iv_collection");
        assertTrue(host.screen(), host.screen().contains("已收藏"));
        host.tap("iv_share");
        assertTrue(host.screen(), host.screen().contains("已分享"));
        host.tap("tv_comments");
        assertTrue(host.screen(), host.top() instanceof NewsCommentsActivity);
    }

    @Test
    public void j40_lookUpProducePrices() {
        Host host = openModule(5, "脐橙");
        // Searching with an empty box shows the 请输入关键字 prompt on screen.
        host.tap("iv_check_search");
        assertTrue(host.screen(), host.screen().contains("请输入关键字"));
        host.type("et_search", "白菜").tap("iv_check_search");
        // The search icon opens SearchedActivity with the varieties that match the keyword.
        host.until("the varieties", () -> host.top() instanceof SearchedActivity && host.screen().contains("大白菜"));
        assertFalse(host.screen(), host.screen().contains("脐橙"));
        host.back();
        // The keyboard's search key opens MarketPriceSearchActivity instead, which is a different
        // screen from the one the icon opens.
        search(host, "et_search", "脐橙");
        assertTrue(host.screen(), host.top() instanceof MarketPriceSearchActivity && host.screen().contains("脐橙行情"));
        host.until("the price page", () -> String.valueOf(shadowOf((WebView) host.find("web_view")).getLastLoadedUrl())
                .endsWith("quotation/index.html?Authorization=" + token() + "&id=2"));
        host.back().tapText("产地行情");
        // Tapping 产地行情 moves the market pager to page 1.
        assertEquals(1, ((ViewPager) host.find("vp_look_market")).getCurrentItem());
        assertTrue(host.screen(), host.screen().contains("山东省烟台市") && host.screen().contains("4.30/斤"));
    }

    @Test
    public void j41_browseMachineryFilterSearchAndView() {
        Host host = openModule(6, "东方红LX904拖拉机");
        assertTrue(host.top() instanceof AgriculturalMachineryActivity);
        // Screen text joins the views with " | ", so one string checks a machine's name next to
        // its price.
        assertTrue(host.screen(), host.screen().contains("雷沃履带拖拉机 | 12.8万") && !host.screen().contains("雷沃玉米收获机"));
        host.tap("llt_select_classify").tapItem("rlv_classify_left", 1);
        host.until("the harvesters", () -> host.screen().contains("玉米收获机")).tapText("玉米收获机");
        host.until("the corn harvester", () -> host.screen().contains("雷沃玉米收获机") && !host.screen().contains("雷沃履带拖拉机"));
        host.tap("llt_select_sift").tapText("久保田");
        host.until("the brand's machines", () -> host.screen().contains("久保田小麦联合收割机") && !host.screen().contains("东方红LX904拖拉机"));
        host.tap("llt_select_address").tapText("山东省");
        // The corn harvester category combined with the 久保田 brand and 山东省 leaves no machine in the
        // list.
        host.until("no machine of both", () -> !host.screen().contains("久保田小麦联合收割机"));
        host.tap("iv_check_search");
        assertTrue(host.screen(), host.screen().contains("请输入关键字"));
        host.type("et_search", "收获").tap("iv_check_search");
        host.until("the found machine", () -> host.top() instanceof SearchedActivity && host.screen().contains("雷沃玉米收获机"));
        host.tapItem("search_rlv", 0);
        assertTrue(host.screen(), host.top() instanceof AgriculturalMachineryDetailsActivity);
        // The first search result's detail page loads a URL for product 303.
        assertTrue(String.valueOf(shadowOf((WebView) host.find("web_view")).getLastLoadedUrl()).endsWith("&productId=303"));
        // The results screen has its own field id, searche_et, for a new search.
        host.back().type("searche_et", "无此农机").tap("iv_check_search");
        host.until("no machine found", () -> !host.screen().contains("雷沃玉米收获机"));
    }

    @Test
    public void j42_askForAMachineryQuote() {
        Host host = openModule(6, "东方红LX904拖拉机");
        host.tapText("东方红LX904拖拉机").tap("tv_consultation2");
        assertTrue(host.screen(), host.top() instanceof AgriculturalMachineryConsultationActivity);
        host.tap("tv_commit");
        // Submitting an empty form is refused with a name prompt, and the form stays open.
        assertEquals("请输入姓名", Host.toast());
        host.type("et_name", "王农").type("et_phone_number", "13812345678").type("et_xq", "90马力拖拉机报价");
        // The area picker's first entries give 北京市/北京市/东城区, which are the values in the stored row
        // checked below.
        host.tap("area_view").tapText("确定").tap("tv_commit");
        host.until("the form closes", () -> host.top() instanceof AgriculturalMachineryDetailsActivity);
        assertEquals("提交成功，请耐心等待经销商给您报价", Host.toast());
        String sent = server.table("consultations");
        assertTrue(sent, sent.contains("\"name\":\"王农\",\"tel\":\"13812345678\",\"province\":\"北京市\",\"city\":\"北京市\",\"region\":\"东城区\"")
                && sent.contains("\"content\":\"90马力拖拉机报价\""));
        // A second passes, so the guard against double taps lets the next tap through.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // A second quote request from the same detail screen, with a different phone number, is
        // stored as well.
        host.tap("tv_consultation2").type("et_name", "王农").type("et_phone_number", "19912345678").type("et_xq", "收割机报价");
        host.tap("area_view").tapText("确定").tap("tv_commit");
        host.until("the form closes", () -> host.top() instanceof AgriculturalMachineryDetailsActivity);
        assertTrue(server.table("consultations"), server.table("consultations").contains("\"tel\":\"19912345678\""));
    }

    @Test
    public void j43_shopForFruitSeedlings() {
        Host host = openModule(7, "黄桃树苗");
        assertTrue(host.top() instanceof FruitSeedlingsActivity);
        host.tapText("花卉苗木");
        assertTrue(host.screen(), host.top() instanceof ProductClassifyActivity);
        host.back().tap("iv_check_search");
        assertTrue(host.screen(), host.screen().contains("请输入关键词"));
        search(host, "et_search", "桃");
        host.until("the found seedling", () -> host.top() instanceof SearchedActivity && host.screen().contains("黄桃树苗"));
        assertFalse(host.screen(), host.screen().contains("金桂树苗"));
        host.tapText("黄桃树苗");
        assertTrue(host.screen(), host.top() instanceof ProductDetailActivity);
        // Two back presses leave the results and the search screens; the toolbar action on the
        // module screen then opens the cart.
        host.back().back().tap("iv_more_action_toolbar");
        assertTrue(host.screen(), host.top() instanceof CarV2Activity);
    }

    @Test
    public void l2_checkFruitAndVegetablePrices() {
        Host host = openLatent(CheckFruitsAndVegetablesActivity.class, new Bundle());
        assertTrue(host.screen(), host.screen().contains("草莓") && host.screen().contains("产地行情"));
        host.tapText("草莓");
        assertTrue(host.screen(), host.top() instanceof CheckFruitsAndVegetablesResultActivity);
    }

    @Test
    public void l8_browseOrchardCategories() {
        Host host = openLatent(FruitSeedlingsClassifyActivity.class, new Bundle());
        host.until("the categories and seedlings", () -> host.screen().contains("花卉苗木") && host.screen().contains("苹果苗"));
    }

    @Test
    public void l9_browseCentralKitchenCategories() {
        Host host = openLatent(CentralizeClassifyActivity.class, new Bundle());
        host.until("the categories and dishes", () -> host.screen().contains("半成品") && host.screen().contains("切配土豆丝"));
    }

    @Test
    public void l10_readAKnowledgeArticle() {
        // The detail screen reads its title, date and page URL from this bean, passed under the
        // key "data".
        AgriculturalSchoolZoneBean.SpecialDetailVoListBean bean = new AgriculturalSchoolZoneBean.SpecialDetailVoListBean();
        bean.name = "春季果园管理要点";
        bean.createTime = "2024-05-01 08:00:00";
        bean.androidUrl = "http://manageapi.example:8090/knowledge/1";
        Bundle extras = new Bundle();
        extras.putSerializable("data", bean);
        Host host = openLatent(knowledgeListDetailActivity.class, extras);
        assertTrue(host.screen(), host.screen().contains("春季果园管理要点") && host.screen().contains("发布："));
        // The WebView loads androidUrl exactly as given.
        assertEquals(bean.androidUrl, shadowOf((WebView) host.find("webView")).getLastLoadedUrl());
    }

    private static String text(Host host, String id) {
        // String.valueOf turns a null text into the string "null", so the callers' equals checks
        // fail instead of throwing.
        return String.valueOf(((android.widget.TextView) host.find(id)).getText());
    }

    /** The text of the last toast drawn with the app's own toast layout. */
    private static String token() {
        // Returns what SPUtils.getToken gives for the application; j40 expects this value as the
        // Authorization parameter of the price page URL.
        return com.pellatra.invest.network.SPUtils.getToken(com.pellatra.frame_ui.BaseApplication.sInstance);
    }
}
