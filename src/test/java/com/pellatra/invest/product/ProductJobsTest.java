/*
 * Tests the mall under Robolectric on a tall screen, covering categories, search, product detail,
 * the web cart, checkout, coupons, and a few screens launched directly. Unlike the module tests,
 * each test gets a new Backend instance, so the cart and order checks start from the same data.
 * quantity reads a SKU's cart count out of the Backend's cartItems table, and badge reads the main
 * screen's cart count; tests compare the two before and after an action. The web cart page is
 * driven by calling BridgeWebView's native handlers directly and by reading the JavaScript it was
 * last sent. Pick-up tests grant location, then let the clock run until the location client gives
 * up.
 */
package com.pellatra.invest.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.pellatra.frame_ui.base.recyclerview.BaseAdapter;
import com.pellatra.invest.Host;
import com.pellatra.invest.R;
import com.pellatra.invest.main.MainActivity;
import com.pellatra.invest.mine.MyOrderListActivity;
import com.pellatra.invest.mine.ShippingAddressActivity;
import com.pellatra.invest.module.search.SearchResultActivity;
import com.pellatra.invest.module.search.WikiDetailsActivity;
import com.pellatra.invest.network.SPUtils;
import com.pellatra.invest.network.bean.CouponBean;
import com.pellatra.invest.util.AMapLocationUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.pellatra.invest.Backend;

/** J44–J54 and L3–L7: the mall, categories, search, product detail, cart, checkout, coupons. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp") // a tall screen, so that every row of the short lists is laid out and read
public class ProductJobsTest {

    @Rule // fresh for each test: the checkout tests each spend the user's one 9折 coupon
    public final Backend server = new Backend();

    @Test
    public void j44_browseTheMallHome() {
        Host host = mall();
        // host.screen() joins the visible texts with " | ", so the three category entries are
        // checked in order.
        assertTrue(host.screen(), host.screen().contains("新鲜水果 | 时令蔬菜 | 全部分类"));
        // Rows far down the home list are only bound once the list is laid out at them.
        scrollTo(host, "rlv_product_home", 4);
        host.until("the hot products", () -> host.screen().contains("压榨花生油"));
        scrollTo(host, "rlv_product_home", 2);
        // The cover of the zone at row 2 opens the detail of the product shown in it.
        host.tap("iv_middle_top_cover").until("the zone's product", () -> host.top() instanceof ProductDetailActivity && host.screen().contains("压榨花生油"));
        host.back().tap("rlt_good_recommend");
        host.until("the recommended list", () -> host.top() instanceof ProductCommonListActivity && host.screen().contains("五常大米"));
        assertTrue(host.screen(), host.screen().contains("为你推荐"));
    }

    @Test
    public void j45_browseProductsByCategory() {
        Host host = mall().tapText("新鲜水果");
        host.until("the apples", () -> host.screen().contains("阿克苏冰糖心苹果"));
        // Only the first sub-category's products are listed before 柑橘 is chosen.
        assertTrue(host.screen(), host.screen().contains("苹果 | 柑橘") && !host.screen().contains("赣南脐橙"));
        host.tapText("柑橘").until("the oranges", () -> host.screen().contains("赣南脐橙"));
        assertFalse(host.screen(), host.screen().contains("阿克苏冰糖心苹果"));
        host.tapItem("rlv_product_list", 0);
        host.until("the detail", () -> host.top() instanceof ProductDetailActivity && host.screen().contains("29.9/箱"));
    }

    @Test
    public void j46_searchProductsByKeyword() {
        Host host = mall().tap("tv_product_search");
        host.until("the hot words", () -> host.screen().contains("苹果 | 大米 | 有机蔬菜"));
        host.tap("tv_search_result");
        // toasted checks for a toast with this text, while the other files compare Host.toast()
        // directly.
        assertTrue(host.screen(), Host.toasted("请输入搜索内容"));
        host.type("et_search", "苹果").tap("tv_search_result");
        host.until("the suggestions", () -> host.screen().contains("阿克苏冰糖心苹果"));
        host.tapItem("rlv_search_result", 0);
        host.until("the results", () -> host.top() instanceof ProductSearchListActivity && host.screen().contains("阿克苏冰糖心苹果"));
        assertTrue(host.screen(), host.screen().contains("综合排序 | 价格排序 | 销量排序"));
        // The first tap on price sort gives one order, and the second tap reverses it.
        host.tap("tv_price_sort");
        assertInOrder(host.screen(), "红富士苹果苗", "烟台红富士苹果", "阿克苏冰糖心苹果");
        host.tap("tv_price_sort");
        assertInOrder(host.screen(), "阿克苏冰糖心苹果", "烟台红富士苹果", "红富士苹果苗");
        host.back().back().tap("tv_product_search");
        // After two back presses and reopening search, the history holds exactly one tag, the 苹果
        // searched above.
        host.until("the history", () -> ((ViewGroup) host.find("flowLayout_history")).getChildCount() == 1);
        ViewGroup tag = (ViewGroup) ((ViewGroup) host.find("flowLayout_history")).getChildAt(0);
        assertEquals("苹果", ((TextView) tag.getChildAt(0)).getText().toString());
    }

    @Test
    public void j47_searchAllContent() {
        Host host = Host.startLoggedIn("13800000001", "abc12345").tap("tv_home_search");
        host.until("the search", () -> host.top() instanceof SearchResultActivity).type("et_search", "苹果").tap("tv_search_result");
        host.until("the news found", () -> host.screen().contains("三分钟学会苹果树春季修剪"));
        host.tapText("百科").until("the encyclopedia", () -> host.screen().contains("苹果为落叶乔木。"));
        host.tapText("苹果为落叶乔木。").until("the wiki page", () -> host.top() instanceof WikiDetailsActivity);
        // The wiki page is loaded through loadDataWithBaseURL, so the check reads the HTML that
        // was passed in rather than a URL.
        String page = shadowOf((WebView) host.find("web_view")).getLastLoadDataWithBaseURL().data;
        assertTrue(page, page.contains("苹果"));
        // Searching again from the results screen replaces the news list with results for the new
        // keyword.
        host.back().type("et_search", "草莓").tap("tv_search_result");
        host.until("the new keyword's news", () -> host.screen().contains("京郊草莓采摘季开启"));
    }

    @Test
    public void j48_viewProductAndCollectIt() {
        Host host = detailOfFirstApple();
        assertTrue(host.screen(), host.screen().contains("烟台红富士苹果 | 39.9/箱 | 49.9 | 销量：1260"));
        assertTrue(host.screen(), host.screen().contains("2+") && host.screen().contains("有两个磕碰了。"));
        assertTrue(host.screen(), host.screen().contains("收藏 | 客服 | 购物车"));
        // Product 101 starts out collected, so the first tap removes the collect and the second
        // tap adds it back.
        host.tap("tv_product_collect");
        assertTrue(host.screen(), Host.toasted("商品取消收藏"));
        assertFalse(server.table("collects"), server.table("collects").contains("\"memberId\":1,\"productId\":101"));
        host.tap("tv_product_collect");
        assertTrue(host.screen(), Host.toasted("商品收藏成功"));
        assertTrue(server.table("collects"), server.table("collects").contains("\"memberId\":1,\"productId\":101"));
        host.tap("llt_fee_root");
        assertTrue(host.screen(), host.screen().contains("我知道了 | 满99元包邮，否则运费8元"));
        host.tapText("我知道了").tap("llt_service_root");
        assertTrue(host.screen(), host.screen().contains("可在订单中申请退款/售后。 | 我知道了"));
        host.tapText("我知道了");
        // The share menu's copy-link entry puts the app's download page on the clipboard.
        host.tap("iv_more_action_toolbar").tapText("复制链接");
        ClipboardManager clip = (ClipboardManager) host.top().getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(String.valueOf(clip.getPrimaryClip().getItemAt(0).getText()).endsWith("/app/download.html"));
        host.tap("rlt_more_comment").until("the reviews", () -> host.top() instanceof ProductCommentActivity
                && host.screen().contains("苹果很甜很脆") && host.screen().contains("差评(1)"));
        // The bad-review filter drops the praising review and keeps the one about bruised apples.
        host.tapText("差评(1)").until("the bad review", () -> !host.screen().contains("苹果很甜很脆"));
        assertTrue(host.screen(), host.screen().contains("有两个磕碰了。"));
    }

    @Test
    public void j49_addProductsToTheCart() {
        Host host = detailOfFirstApple();
        // The count before the tap, so the check holds whether or not the user's cart already held
        // this SKU.
        int apples = quantity(1011);
        host.tap("tv_add_shopping_car");
        assertTrue(host.screen(), Host.toasted("操作成功"));
        assertEquals(apples + 1, quantity(1011));
        // Two back presses return from the detail and the category screen to the mall, where the
        // cart badge is shown.
        host.back().back();
        int lines = badge(host);
        scrollTo(host, "rlv_product_home", 4);
        host.until("the hot products", () -> host.screen().contains("小白菜"));
        tapIn(host, "item_rlv_product_hot", 0, "iv_card_add");
        host.until("the badge", () -> badge(host) == lines + 1);
        // The hot row's add button creates a new cart line for SKU 1081 with quantity 1.
        assertEquals(1, quantity(1081));
    }

    @Test
    public void j50_manageTheCartFromItsPage() {
        Host host = Host.startLoggedIn("13800000001", "abc12345").tap("rb_tab_car");
        // On the tab, the cart shows neither a back arrow nor the finish button.
        assertFalse(host.top().findViewById(R.id.iv_back_toolbar).isShown() || host.top().findViewById(R.id.tv_edit_shopping_car_finish).isShown());
        BridgeWebView web = (BridgeWebView) host.find("webView");
        // The cart is a local HTML page, given the login token and open=1 in its query.
        assertEquals("file:///android_asset/www/html/car/index.html?Authorization=" + SPUtils.getToken() + "&open=1",
                shadowOf(web).getLastLoadedUrl());
        // The shadow WebView loads nothing, so the finished-load callback is fired by hand before
        // the native side starts sending JavaScript.
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        host.tap("iv_edit_shopping_car");
        // Edit mode is passed to the page as editCarProduct "1", and finish as "0".
        assertTrue(shadowOf(web).getLastEvaluatedJavascript(), shadowOf(web).getLastEvaluatedJavascript().contains("\"editCarProduct\",\"1\""));
        host.tap("tv_edit_shopping_car_finish");
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().contains("\"editCarProduct\",\"0\""));

        // NativeSide is an inner class of the bridge; call runs the named native handler with the
        // JSON, as the page's script would, and the empty string is the callback id.
        BridgeWebView.NativeSide page = web.new NativeSide();
        page.call("changeProductNumber", "{\"id\":1,\"quantity\":4}", "");
        host.until("the new quantity", () -> quantity(1011) == 4);
        // A refused number or addition leaves no 处理中 dialog up and reloads the page's cart.
        page.call("changeProductNumber", "{\"id\":1,\"quantity\":999}", "");
        host.settle().until("the refusal", () -> Host.toasted("库存不足") && !host.screen().contains("处理中"));
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().contains("getAllCarData"));
        assertEquals(4, quantity(1011));
        page.call("addCar", "{\"productId\":105,\"productSkuId\":1051,\"quantity\":999}", "");
        host.settle().until("the refusal", () -> !host.screen().contains("处理中"));
        int lines = badge(host);
        // Unlike the refused 999 above, a quantity of 1 for product 105 is accepted and adds one
        // line to the badge.
        page.call("addCar", "{\"productId\":105,\"productSkuId\":1051,\"quantity\":1}", "");
        host.until("the badge", () -> badge(host) == lines + 1);
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().contains("getAllCarData"));
        // Cart line id 2 is the one holding product 104, so deleting it brings the badge back down
        // by one.
        page.call("deletedCar", "{\"ids\":[2]}", "");
        host.until("the badge", () -> badge(host) == lines);
        assertFalse(server.table("cartItems").contains("\"productId\":104"));
        page.call("productDetails", "{\"id\":\"102\"}", "");
        host.until("the detail", () -> host.top() instanceof ProductDetailActivity && host.screen().contains("赣南脐橙"));
        host.back();
        page.call("generateConfirmOrder", "{\"type\":1,\"shopParams\":[{\"shopId\":1,\"cartIds\":[1]}]}", "");
        host.until("the confirmation", () -> host.top() instanceof ProductConfirmOrderActivity && host.screen().contains("￥159.60"));
    }

    @Test
    public void j51_checkOutWithHomeDelivery() {
        Host host = detailOfFirstApple().tap("tv_place_order");
        host.until("the confirmation", () -> host.top() instanceof ProductConfirmOrderActivity && host.screen().contains("建国路88号"));
        // 39.9 × 0.9 = 35.91 after the 9折 coupon, plus the 8.0 freight, gives ￥43.91.
        assertTrue(host.screen(), host.screen().contains("9.0折") && host.screen().contains("运费 | +8.0") && host.screen().contains("合计 | ￥43.91"));
        host.tap("rlt_select_address");
        // Deleting the first saved address from its edit screen leaves the order without an
        // address until one is chosen again.
        tapIn(host, "rlv_shipping_address", 0, "iv_edit_address").tapText("删除");
        host.until("the list", () -> host.top() instanceof ShippingAddressActivity).back();
        host.tap("tv_submit_order");
        assertTrue(host.screen(), Host.toasted("请选择收货地址！"));
        host.tap("rlt_select_address").tapItem("rlv_shipping_address", 0);
        host.until("the address", () -> host.screen().contains("中关村大街27号"));
        // Chooses WeChat pay, then opens the coupon popup; the popup is read from the application
        // shadow because it lives outside the activity's view tree.
        host.tap("rlt_select_pay_style").tapText("微信").tap("coupon_rl");
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        pop.findViewById(R.id.tv_submit).performClick();
        host.type("et_order_remark", "放门口").tap("tv_submit_order");
        host.until("the order list", () -> host.top() instanceof MyOrderListActivity);
        // Payment does not go through here, so the order is left pending payment and the app lands
        // on the order list.
        assertTrue(host.screen(), Host.toasted("支付失败"));
        assertTrue(host.screen(), host.screen().contains("待付款 | 实付款： | ￥ | 43.91 | 共1件 | 取消订单 | 支付"));
        // The [^{]* parts keep each match inside one order object, so the fields cannot be matched
        // across two different orders.
        assertTrue(server.table("orders"), server.table("orders").matches(".*\\{\"memberId\":1,\"status\":\"1\",[^{]*\"note\":\"放门口\".*"
                + "\"receiverDetailAddress\":\"北京市北京市海淀区中关村大街27号\",\"couponId\":3,.*\"payAmount\":43.91.*"));
    }

    @Test
    public void j52_checkOutWithStorePickUp() {
        grantLocation();
        Host host = detailOfFirstApple().tap("tv_place_order");
        host.until("the confirmation", () -> host.top() instanceof ProductConfirmOrderActivity).tap("tv_pick_up_self");
        assertTrue(host.screen(), host.screen().contains("配送到家 | 到店自提"));
        host.until("the default store", () -> host.screen().contains("朝阳建国路自提点"));
        // pickUp clicks inside the pick-up fragment, since the hidden home-delivery fragment holds
        // views with the same ids.
        pickUp(host, "tv_submit_order");
        assertTrue(host.screen(), Host.toasted("请输入提货人！"));
        // The store list appears only once the location client has given up.
        awaitLocation(pickUp(host, "rlt_select_address"), "海淀中关村自提点");
        host.tapText("海淀中关村自提点").until("the store", () -> host.screen().contains("北京市海淀区中关村大街1号"));
        // Accepting the time picker's first slot gives 06:00~07:00, as the stored order shows.
        host.tap("tv_pick_up_time_view").tapText("确定");
        host.type("et_contract", "张三").type("et_phone", "13800000001");
        pickUp(host, "coupon_view");
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_submit).performClick();
        // Pick-up has no freight, so the total is 39.9 × 0.9 = ￥35.91.
        assertTrue(host.screen(), host.screen().contains("9.0折") && host.screen().contains("￥35.91"));
        pickUp(host, "tv_submit_order").until("the order list", () -> host.top() instanceof MyOrderListActivity);
        assertTrue(host.screen(), Host.toasted("支付失败"));
        assertTrue(server.table("orders"), server.table("orders").matches(".*\\{\"memberId\":1,\"status\":\"1\",[^{]*\"deliveryType\":4,"
                + "[^{]*\"contact\":\"张三\",\"phoneNumber\":\"13800000001\",\"expectedApproachTime\":\"06:00~07:00\".*"
                + "\"shopAddress\":\"北京市海淀区中关村大街1号\"[^{]*\"couponId\":3,[^{]*\"payAmount\":35.91.*"));
    }

    @Test
    public void j52_storesListWhenLocationWasDeclined() {
        // A stored LOCATION value of -1 stands for the user having declined location, and the
        // store list must still appear.
        SPUtils.setParams("user_config", RuntimeEnvironment.getApplication(), "LOCATION", -1);
        Host host = detailOfFirstApple().tap("tv_place_order");
        host.until("the confirmation", () -> host.top() instanceof ProductConfirmOrderActivity).tap("tv_pick_up_self");
        pickUp(host, "rlt_select_address").until("the stores", () -> host.screen().contains("海淀中关村自提点"));
    }

    @Test
    public void j53_claimCouponsInTheCouponCentre() {
        Host host = Host.startLoggedIn("13800000001", "abc12345");
        // Kept so the tab bar can be checked after the coupon centre has been left.
        MainActivity main = (MainActivity) host.top();
        host.tap("rb_tab_me").tap("tv_coupon_center").until("the coupons", () -> host.screen().contains("100.0减10.0"));
        tapIn(host, "rlv_coupon_center", 0, "tv_item_get");
        assertTrue(host.screen(), Host.toasted("领取成功！"));
        assertTrue(server.table("memberCoupons"), server.table("memberCoupons").contains("\"memberId\":1,\"couponId\":1"));
        // Waits until row 0's data is marked received, so that the next tap hits the received
        // state.
        host.until("the list reloaded", () -> ((CouponBean) ((BaseAdapter<?>)
                ((RecyclerView) host.find("rlv_coupon_center")).getAdapter()).getData().get(0)).receiveStatus);
        // Tapping a coupon that was already claimed leaves the coupon centre for the main screen
        // with the mall tab checked.
        tapIn(host, "rlv_coupon_center", 0, "tv_item_get");
        assertTrue(host.top() instanceof MainActivity);
        assertEquals(R.id.rb_tab_product, ((RadioGroup) main.findViewById(R.id.rg_main_tab)).getCheckedRadioButtonId());
    }

    @Test
    public void j54_viewMyCoupons() {
        Host host = Host.startLoggedIn("13800000001", "abc12345").tap("rb_tab_me").tap("llt_discount_coupon");
        host.until("the coupons", () -> host.screen().contains("已过期"));
        String s = host.screen();
        // Received coupons offer 去使用, used ones offer nothing, expired ones say so.
        assertTrue(s, s.contains("已领取 | 已使用 | 已失效 | 去使用 | 5.0 | 全场通用 | 50.0减5.0"));
        assertTrue(s, s.contains("有效期 01月01号 - 12月31号 | 8.0 | 全场通用 | 80.0减8.0") && s.contains("30.0减3.0 | 已过期"));
        ViewPager pages = (ViewPager) host.find("vp_my_coupon");
        host.tapText("已失效");
        // The tabs map to pager pages, from 已领取 at 0 to 已失效 at 2.
        assertEquals(2, pages.getCurrentItem());
        host.tapText("已领取");
        assertEquals(0, pages.getCurrentItem());
        // 去使用 on a received coupon opens the category screen.
        tapIn(host, "rlv_my_coupon", 0, "tv_item_get");
        host.until("the categories", () -> host.top() instanceof ProductClassifyActivity && host.screen().contains("新鲜水果 | 时令蔬菜 | 粮油米面"));
        RecyclerView strip = (RecyclerView) host.find("rlv_product_classify");
        // The first category item takes up less than a third of the strip's width, so several
        // items fit side by side.
        assertTrue(strip.getChildAt(0).getWidth() * 3 < strip.getWidth());
    }

    @Test
    public void latentScreensOpen() {
        Host host = Host.startLoggedIn("13800000001", "abc12345");
        // launch starts each screen directly, since nothing in the app opens these screens.
        String seckill = host.launch(ProductSeckillActivity.class).screen();
        assertTrue(seckill, seckill.contains("10:00 | ") && seckill.contains("12:00 | ") && seckill.contains("20:00 | "));
        assertTrue(host.launch(SeafoodFeastActivity.class).screen().contains("海鲜盛宴"));
        assertTrue(host.launch(FullDiscountActivity.class).screen().contains("满减活动"));
        assertTrue(host.launch(ProductTraceabilityActivity.class).screen().contains("商品溯源 | 立即购买"));
        grantLocation();
        host.launch(SelectShippingAddressActivity.class).until("the saved addresses", () -> host.screen().contains("中关村大街27号"));
        // With no location fix, the address screen shows -- where the location would go.
        awaitLocation(host, "--");
        host.back();
    }

    // ---- helpers

    private static Host mall() {
        Host host = Host.startLoggedIn("13800000001", "abc12345").tap("rb_tab_product");
        // The mall tab counts as ready once 全部分类 appears.
        return host.until("the mall", () -> host.screen().contains("全部分类"));
    }

    private static Host detailOfFirstApple() {
        Host host = mall().tapText("新鲜水果");
        // Row 0 of the fruit list is 烟台红富士苹果, product 101, whose detail page the waits below
        // recognise by its review and sales text.
        host.until("the apples", () -> host.screen().contains("烟台红富士苹果")).tapItem("rlv_product_list", 0);
        return host.until("the detail", () -> host.screen().contains("有两个磕碰了。") && host.screen().contains("销量：1260"));
    }

    /** The user allows location; a location client an earlier test's screen left running is stopped first. */
    private static void grantLocation() {
        // Stops the shared location client before the permissions are granted, so the next screen
        // starts it afresh.
        AMapLocationUtil.get().stopAndDestroyLocation();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /** Lets the clock run until the location client gives up (there is no fix here) and the screen shows the text. */
    private static void awaitLocation(Host host, String text) {
        // At most 60 steps of one second each, with settle after each so the screen is redrawn,
        // and then a final assertion with the screen text in case the text never appears.
        for (int i = 0; i < 60 && !host.screen().contains(text); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            host.settle();
        }
        assertTrue(host.screen(), host.screen().contains(text));
    }

    /** The quantity of the SKU in the cart of the stand-in. */
    private int quantity(long skuId) {
        // The comma after the id keeps SKU 101 from matching 1011; the pattern reads the first
        // line found for the SKU.
        Matcher m = Pattern.compile("\"productSkuId\":" + skuId + ",\"quantity\":(\\d+)").matcher(server.table("cartItems"));
        // 0 when the SKU has no cart line, as happens before the first add.
        return m.find() ? Integer.parseInt(m.group(1)) : 0;
    }

    /** The main screen's cart badge. */
    private static int badge(Host host) {
        // Throws if the badge text is not a number.
        return Integer.parseInt(((TextView) host.find("tv_car_num")).getText().toString());
    }

    /** Taps the view with the id in the store pick-up page (the home-delivery page, hidden, holds the same ids). */
    private static Host pickUp(Host host, String idName) {
        // The pick-up page is looked up by its fragment tag on the confirmation activity.
        Fragment page = ((ProductConfirmOrderActivity) host.top()).getSupportFragmentManager().findFragmentByTag("PickUpSelfFragment");
        page.getView().findViewById(host.top().getResources().getIdentifier(idName, "id", "com.pellatra.invest")).performClick();
        return host.settle();
    }

    /** Taps the view with the id inside the list's item at the position. */
    private static Host tapIn(Host host, String listId, int position, String idName) {
        RecyclerView list = (RecyclerView) host.find(listId);
        int id = host.top().getResources().getIdentifier(idName, "id", "com.pellatra.invest");
        // The row must already be laid out, or findViewHolderForAdapterPosition returns null.
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(id).performClick();
        return host.settle();
    }

    private static void assertInOrder(String screen, String... texts) {
        for (int i = 1; i < texts.length; i++) {
            // Checks each adjacent pair by its first occurrence; for "a","b","c" this means a is
            // found and comes before b, and b comes before c.
            assertTrue(screen, screen.indexOf(texts[i - 1]) >= 0 && screen.indexOf(texts[i - 1]) < screen.indexOf(texts[i]));
        }
    }

    /** Scrolls the list so the row at the position is laid out. */
    private static void scrollTo(Host host, String listId, int position) {
        RecyclerView list = (RecyclerView) host.find(listId);
        // As in inRow, the exact measure and layout carry out the scroll at once, so the target
        // row is bound before settle.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        host.settle();
    }
}
