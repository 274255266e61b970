/*
 * Robolectric tests that walk a logged-in user through the order, after-sale, purchase-order,
 * favourites, followed-expert and history screens. Order lists are read straight from the adapter
 * of the pager's current page. Rows are tapped after forcing the RecyclerView to lay out the
 * wanted position. Web-based screens are driven by calling their JS bridge handlers directly, and
 * their loaded URL is read from the shadow. Order state is checked against the Backend by calling
 * the app's own MineApi synchronously, so each step can be confirmed on the server and not only on
 * screen.
 */
package com.pellatra.invest.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cjt2325.cameralibrary.CameraActivity;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.pellatra.frame_ui.base.recyclerview.BaseAdapter;
import com.pellatra.invest.Host;
import com.pellatra.invest.R;
import com.pellatra.invest.activity.CarV2Fragment;
import com.pellatra.invest.activity.StoreAddressMapActivity;
import com.pellatra.invest.main.MainActivity;
import com.pellatra.invest.mine.fragment.PurchaseOrdersFragment;
import com.pellatra.invest.module.agriculturalschool.ExpertIntroductionActivity;
import com.pellatra.invest.network.HttpResult;
import com.pellatra.invest.network.MineApi;
import com.pellatra.invest.network.RetrofitManager;
import com.pellatra.invest.network.SPUtils;
import com.pellatra.invest.network.bean.OrderIdParam;
import com.pellatra.invest.network.bean.ProductOrderBean;
import com.pellatra.invest.network.bean.ProductOrderDetail;
import com.pellatra.invest.shopping.ShoppingActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import com.pellatra.invest.Backend;

/** J55–J66 and L12–L14: orders, after-sale, purchase orders, favourites, followed experts, history. */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {

    /**
     * Asset prefix of the local HTML pages that the order screens load; tests compare the full
     * URL, so the query parameter names and their order matter.
     */
    private static final String PAGES = "file:///android_asset/www/html/product/";
    /**
     * Shared by all tests in the class, so orders cancelled, deleted or received in one test stay
     * that way for the ones that follow.
     */
    @ClassRule
    public static final Backend server = new Backend();

    private static Host me(String phone) {
        return Host.startLoggedIn(phone, "abc12345").tap("rb_tab_me");
    }

    /** The view of the page the pager shows now (the pager keeps every page alive). */
    private static View page(Host host, String pagerId) {
        // Relies on the pager's adapter tagging its fragments as "android:switcher:" + pager id +
        // ":" + position, the scheme of the support FragmentPagerAdapter; another tag scheme would
        // make f null.
        ViewPager pager = (ViewPager) host.find(pagerId);
        Fragment f = ((FragmentActivity) host.top()).getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + pager.getId() + ":" + pager.getCurrentItem());
        return f.getView();
    }

    @SuppressWarnings("unchecked")
    private static List<ProductOrderBean> rows(RecyclerView list) {
        // Returns the adapter's own backing list, so it reflects whatever the screen loaded last
        // and changes if the list reloads.
        return ((BaseAdapter<ProductOrderBean>) list.getAdapter()).getData();
    }

    private static RecyclerView orderList(Host host, String pagerId) {
        RecyclerView list = page(host, pagerId).findViewById(R.id.rlv_order_list);
        // Waits for at least one row, so a tab whose list stays empty makes the wait fail instead
        // of returning an empty list.
        host.until("the orders", () -> list.getAdapter().getItemCount() > 0);
        return list;
    }

    /** Taps the view with the given id in the row at the position of the list (the row itself for 0). */
    private static void tapInRow(Host host, RecyclerView list, int position, int id) {
        // Scrolling alone does not bind the row; the explicit measure and layout at the list's
        // current size make the view holder for the position exist, otherwise
        // findViewHolderForAdapterPosition would return null.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        (id == 0 ? row : row.findViewById(id)).performClick();
        // settle lets any dialog, request or new screen triggered by the click run before the test
        // goes on.
        host.settle();
    }

    /**
     * Statuses is matched by contains, so each character stands for one single-digit status; for
     * example "34" returns the first row whose status is "3" or "4" and that has no return status
     * yet.
     */
    private static int indexOf(List<ProductOrderBean> orders, String statuses) {
        for (int i = 0; i < orders.size(); i++) {
            if (statuses.contains(orders.get(i).status) && orders.get(i).returnStatus == null) {
                return i;
            }
        }
        throw new AssertionError("no order in status " + statuses);
    }

    /** The stand-in's answer for an order, read through the app's own API with the stored token. */
    private static HttpResult<ProductOrderDetail> order(long id) {
        // blockingFirst runs the request on the test thread and returns its first result, so
        // assertions see the server's state right after the action.
        return RetrofitManager.getInstance(RuntimeEnvironment.getApplication()).getApiService(MineApi.class)
                .orderDetails(new OrderIdParam(id)).blockingFirst();
    }

    /** The local page calls the screen's bridge handler, as its button would. */
    private static void pageCalls(Host host, String handler, String data) {
        // The handler is called through the interface the bridge registered under JsBridgeNative,
        // with an empty callback id, skipping the page's own JavaScript.
        BridgeWebView web = (BridgeWebView) host.find("webView");
        ((BridgeWebView.NativeSide) shadowOf(web).getJavascriptInterface("JsBridgeNative")).call(handler, data, "");
    }

    private static String url(Host host) {
        return shadowOf((BridgeWebView) host.find("webView")).getLastLoadedUrl();
    }

    private static boolean shows(Host host, String text) {
        return host.screen().contains(text);
    }

    @Test
    public void j55_myOrdersByStatus() {
        // The to-pay entry opens the order list on its tab; every row there must have status "1",
        // and there must be more than one.
        Host host = me("13800000001").tap("rlt_wait_pay_order");
        List<ProductOrderBean> toPay = rows(orderList(host, "vp_my_order_list"));
        assertTrue(toPay.size() > 1);
        for (ProductOrderBean o : toPay) {
            assertEquals("1", o.status);
        }
        assertTrue(host.screen(), shows(host, "待付款") && shows(host, "支付"));

        // On the to-receive tab the rows may be in status "3" or "7".
        host.tapText("待收货");
        for (ProductOrderBean o : rows(orderList(host, "vp_my_order_list"))) {
            assertTrue(o.status, "3".equals(o.status) || "7".equals(o.status));
        }
    }

    @Test
    public void j56_orderDetailsPageMapAndCourier() {
        Host host = me("13800000001").tap("rlt_wait_receive_order");
        RecyclerView list = orderList(host, "vp_my_order_list");
        // An order in status 7 is picked; its id is read before tapping, because the detail URL
        // and the later server check both need it.
        int row = indexOf(rows(list), "7");
        long id = rows(list).get(row).id;
        tapInRow(host, list, row, 0);
        assertTrue(host.screen(), host.top() instanceof MyOrderDetailV2Activity);
        assertEquals(PAGES + "orderInfo.html?Authorization=" + SPUtils.getToken() + "&orderId=" + id, url(host));

        // The map handler gets coordinates and two addresses as JSON, and the map screen must show
        // both address strings.
        pageCalls(host, "mapAddress", "{\"longitude\":116.47,\"latitude\":39.908,\"address\":\"朝阳建国路自提点\","
                + "\"completeAddress\":\"北京市朝阳区建国路93号\"}");
        host.settle();
        assertTrue(host.screen(), host.top() instanceof StoreAddressMapActivity);
        assertTrue(host.screen(), shows(host, "朝阳建国路自提点") && shows(host, "北京市朝阳区建国路93号"));
        host.back();

        Activity detail = host.top();
        pageCalls(host, "callKdy", "13900000009");
        // The bridge call posts its work, so the main looper is idled before reading the dial
        // intent; the application's copy of that intent is then popped.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult dial = shadowOf(detail).getNextStartedActivityForResult();
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.intent.getAction());
        assertEquals("tel:13900000009", dial.intent.getDataString());

        pageCalls(host, "deletedOrderClick", "");
        // Deleting an order that is still in progress is refused with a toast after the confirm
        // button.
        host.settle().tap("bt_ok").until("the refusal", () -> Host.toasted("订单进行中，无法删除"));

        // After an operation the page shows the order's new state: it is loaded again.
        pageCalls(host, "confirmReceiveClick", "");
        // Confirming receipt reloads the web view exactly once, and the server then reports status
        // "4".
        host.settle().tap("bt_ok").until("the page loads again",
                () -> shadowOf((BridgeWebView) host.find("webView")).getReloadInvocations() == 1);
        assertEquals("4", order(id).getData().status);
    }

    @Test
    public void j57_payPendingOrderEndsUnpaid() {
        Host host = me("13800000001").tap("rlt_wait_pay_order");
        RecyclerView list = orderList(host, "vp_my_order_list");
        long id = rows(list).get(0).id;
        tapInRow(host, list, 0, R.id.tv_item_pay);
        // The pay attempt ends on the failure text, and the order stays unpaid, still in status
        // "1".
        host.until("the pay result", () -> shows(host, "支付失败"));
        assertEquals("1", order(id).getData().status);
    }

    @Test
    public void j58_cancelDeleteAndConfirmReceipt() {
        Host host = me("13800000001").tap("rlt_wait_pay_order");
        RecyclerView list = orderList(host, "vp_my_order_list");
        long id = rows(list).get(0).id;
        tapInRow(host, list, 0, R.id.tv_item_cancel_order);
        assertTrue(host.screen(), shows(host, "是否取消该订单？"));
        // Dismissing the confirm dialog must leave the order in status "1"; only the confirmed
        // cancel moves it to "5".
        host.tap("bt_cancel");
        assertEquals("1", order(id).getData().status);
        tapInRow(host, list, 0, R.id.tv_item_cancel_order);
        host.tap("bt_ok").until("the cancel", () -> Host.toast().equals("取消订单成功"));
        assertEquals("5", order(id).getData().status);

        host.back().tap("rlt_check_order_all");
        list = orderList(host, "vp_my_order_list");
        List<ProductOrderBean> all = rows(list);
        int row = 0;
        // The cancelled order is found again by id in the all-orders list; if it is missing, the
        // loop runs past the end and throws.
        while (all.get(row).id != id) {
            row++;
        }
        tapInRow(host, list, row, R.id.tv_item_delete_order);
        host.tap("bt_ok").until("the delete", () -> Host.toast().equals("删除订单成功"));
        // After deletion the server no longer answers the order with code 200.
        assertTrue(order(id).getCode() != 200);

        // The list is read again because the deletion changed the adapter's rows.
        list = orderList(host, "vp_my_order_list");
        row = indexOf(rows(list), "3");
        long shipped = rows(list).get(row).id;
        tapInRow(host, list, row, R.id.tv_item_confirm_receive);
        // Confirming receipt on a status-3 order must leave it in status "4".
        host.tap("bt_ok").settle();
        assertEquals("4", order(shipped).getData().status);
    }

    @Test
    public void j59_orderAgainGoesToTheCartTab() {
        Host host = Host.startLoggedIn("13800000001", "abc12345");
        // The main activity is kept before navigating, so the check below looks at this very
        // instance after the page call.
        MainActivity main = (MainActivity) host.top();
        host.tap("rb_tab_me").tap("rlt_check_order_all");
        RecyclerView list = orderList(host, "vp_my_order_list");
        String sn = rows(list).get(0).orderSn;
        tapInRow(host, list, 0, 0);
        pageCalls(host, "copyOrderIdClick", "");
        host.settle();
        ClipboardManager clip = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // The page's copy call puts the order number read from the list into the primary clip.
        assertEquals(sn, clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(host.screen(), host.top() instanceof MainActivity);
        // The main screen is single-task: the running one, now on the Cart tab, is the one shown.
        boolean cart = false;
        // true only when some CarV2Fragment among the main activity's fragments is visible.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            cart |= f instanceof CarV2Fragment && f.isVisible();
        }
        assertTrue(cart);
    }

    @Test
    public void j60_reviewReceivedOrderWithStarsTextAndPhoto() throws Exception {
        Host host = me("13800000001").tap("rlt_wait_comment_order");
        RecyclerView list = orderList(host, "vp_my_order_list");
        long id = rows(list).get(0).id;
        tapInRow(host, list, 0, R.id.tv_item_comment);
        ViewGroup products = (ViewGroup) host.find("product_list");
        host.until("the products", () -> products.getChildCount() > 0);
        host.tap("submit");
        // Submitting with nothing filled in leaves the order unreviewed, so commentTime stays
        // null.
        assertNull(order(id).getData().commentTime);

        tapInRow(host, list, 0, R.id.tv_item_comment);
        host.until("the products", () -> ((ViewGroup) host.find("product_list")).getChildCount() > 0);
        host.type("et_item_comment", "米很香，包装结实");
        View stars = host.find("item_rb_rider_comment");
        float density = stars.getResources().getDisplayMetrics().density;
        // An ACTION_UP at 3.5 times 28 dp from the bar's left edge, scaled by the display density;
        // the test expects the rating to read 4 as an int.
        stars.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 3.5f * 28 * density, 10, 0));
        assertEquals(4, (int) ((SimpleRatingBar) stars).getRating());
        // A small file on disk whose path is returned as the camera's result.
        File photo = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        }
        // The camera and storage permissions are granted up front, so tapping take-picture opens
        // the camera screen with no permission dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        host.tap("iv_item_camera").tap("tv_take_picture");
        assertTrue(host.screen(), host.top() instanceof CameraActivity);
        // The camera screen is not operated; the test sets its result to the file path and
        // finishes it, as a finished capture would.
        host.top().setResult(Activity.RESULT_OK, new Intent().putExtra("file_path", photo.getPath()));
        host.top().finish();
        host.settle();
        RecyclerView pics = (RecyclerView) host.find("recycler_view");
        // One item in the picture list shows that the returned photo was taken in.
        host.until("the uploaded photo", () -> pics.getAdapter().getItemCount() == 1);
        // A successful review returns to the order list, and the server then reports a
        // commentTime.
        host.tap("submit").until("the review", () -> Host.toast().equals("评价成功") && host.top() instanceof MyOrderListActivity);
        assertTrue(order(id).getData().commentTime != null);
    }

    @Test
    public void j61_returnOrder() {
        Host host = me("13800000001").tap("rlt_check_order_all");
        RecyclerView list = orderList(host, "vp_my_order_list");
        // The first order in status "3" or "4" with no return status yet.
        int row = indexOf(rows(list), "34");
        long id = rows(list).get(row).id;
        tapInRow(host, list, row, R.id.tv_item_return_order);
        host.until("the reasons", () -> host.top() instanceof SelectRefundCauseActivity && shows(host, "商品质量问题"));
        // Submitting with no reason ticked keeps the reason screen open and leaves returnStatus
        // null.
        host.tap("tv_submit");
        assertTrue(host.top() instanceof SelectRefundCauseActivity);
        assertNull(order(id).getData().returnStatus);

        // Ticks the checkbox of the reason at position 1; after submit the server reports
        // returnStatus "1".
        tapInRow(host, (RecyclerView) host.find("rlv_select_refund_cause"), 1, R.id.cb_item_select);
        host.tap("tv_submit").until("the request", () -> shows(host, "售后提交成功") && host.top() instanceof MyOrderListActivity);
        assertEquals("1", order(id).getData().returnStatus);
    }

    @Test
    public void j62_afterSaleRequestsPages() {
        Host host = me("13800000001").tap("rlt_wait_refund_order");
        assertTrue(host.screen(), host.top() instanceof OrderServiceActivity);
        String token = SPUtils.getToken();
        // The after-sale list page gets the token under the name token, while the details page
        // below gets it as Authorization.
        assertEquals(PAGES + "orderService.html?token=" + token, url(host));
        pageCalls(host, "orderServiceButtonClick", "R1001");
        host.settle();
        assertTrue(host.screen(), host.top() instanceof OrderServiceDetailsActivity);
        assertEquals(PAGES + "orderReturnDetails.html?Authorization=" + token + "&returnSn=R1001", url(host));
    }

    @Test
    public void j63_purchaseOrdersOfTheEnterpriseUser() {
        // The purchase-note entry belongs to the second account, which is the one with purchase
        // orders.
        Host host = me("13800000002").tap("tv_purchase_note");
        assertTrue(host.screen(), host.top() instanceof PurchaseOrdersActivity);
        List<ProductOrderBean> going = rows(orderList(host, "vp_purchase_orders"));
        assertTrue(going.size() > 1);
        for (ProductOrderBean o : going) {
            // contains on the space-separated string accepts the single-digit statuses 1, 2, 3, 6
            // and 7.
            assertTrue(o.status, "1 2 3 6 7".contains(o.status));
        }
        host.tapText("已取消");
        for (ProductOrderBean o : rows(orderList(host, "vp_purchase_orders"))) {
            assertEquals("5", o.status);
        }
    }

    @Test
    public void j64_favouritesEditAndDelete() {
        Host host = me("13800000001").tap("llt_my_collect");
        RecyclerView list = page(host, "vp_mine_collect").findViewById(R.id.rlv_fragment_collect_product);
        host.until("the products", () -> list.getAdapter().getItemCount() > 1);
        int before = list.getAdapter().getItemCount();
        // The toolbar action turns on edit mode, and the bottom bar with the delete buttons
        // becomes visible.
        host.tap("tv_submit_action_toolbar");
        assertEquals(View.VISIBLE, page(host, "vp_mine_collect").findViewById(R.id.llt_bottom).getVisibility());
        // Tapping the row's image selects that product; deleting then removes exactly one row.
        tapInRow(host, list, 0, R.id.iv_item);
        page(host, "vp_mine_collect").findViewById(R.id.tv_delete).performClick();
        host.until("the removal", () -> list.getAdapter().getItemCount() == before - 1);

        host.tapText("课程").tap("tv_submit_action_toolbar");
        RecyclerView courses = page(host, "vp_mine_collect").findViewById(R.id.rlv_fragment_collect_product);
        // The course tab must start with exactly two items; one is ticked and deleted, and
        // clear-all removes the last.
        host.until("the courses", () -> courses.getAdapter().getItemCount() == 2);
        tapInRow(host, courses, 0, R.id.cb_item);
        page(host, "vp_mine_collect").findViewById(R.id.tv_delete).performClick();
        host.until("the ticked course removed", () -> courses.getAdapter().getItemCount() == 1);
        page(host, "vp_mine_collect").findViewById(R.id.tv_clear_all).performClick();
        host.until("the courses cleared", () -> courses.getAdapter().getItemCount() == 0);
        // After clear-all, no follows row with kind album is left on the server.
        assertTrue(server.table("follows"), !server.table("follows").contains("\"kind\":\"album\""));

        host.tapText("菜谱").tap("tv_submit_action_toolbar");
        // Edit mode works on the recipe tab as well.
        assertEquals(View.VISIBLE, page(host, "vp_mine_collect").findViewById(R.id.llt_bottom).getVisibility());
    }

    @Test
    public void j65_followedExperts() {
        Host host = me("13800000001").tap("llt_attention_expert");
        RecyclerView list = (RecyclerView) host.find("rlv_my_attention");
        host.until("the experts", () -> list.getAdapter().getItemCount() > 1);
        // The first followed expert opens the expert introduction screen.
        host.tapItem("rlv_my_attention", 0);
        assertTrue(host.screen(), host.top() instanceof ExpertIntroductionActivity);
    }

    @Test
    public void j66_browsingHistoryDeleteSelectedThenAll() {
        Host host = me("13800000001").tap("llt_browsing_history");
        // The history starts with three entries; deleting the selected one leaves two, and
        // clear-all leaves none.
        host.until("the history", () -> shows(host, "共3条，最多为您保存30条"));
        host.tap("tv_submit_action_toolbar");
        tapInRow(host, (RecyclerView) host.find("rlv_browsing_history"), 0, R.id.iv_item);
        host.tap("tv_delete").until("the delete", () -> shows(host, "删除成功！") && shows(host, "共2条"));
        host.tap("tv_clear_all").until("the clearing", () -> shows(host, "共0条"));
        host.back().until("the Me tab", () -> host.top() instanceof MainActivity);
        // Back on the Me tab, the history counter must read 0.
        assertEquals("0", ((TextView) host.find("tv_review_count")).getText().toString());
    }

    @Test
    public void l12_oldOrderDetailShowsTheOrder() {
        Host host = Host.startLoggedIn("13800000001", "abc12345");
        // The order id is passed as a long extra; the screen must show that order's number and the
        // other expected text.
        host.top().startActivity(new Intent(host.top(), MyOrderDetailActivity.class).putExtra("orderId", 1005L));
        host.until("the order", () -> shows(host, "SN202406090945001005") && shows(host, "刘师傅"));
        assertTrue(host.screen(), host.top() instanceof MyOrderDetailActivity);
    }

    @Test
    public void l13_basketRefundPhotoCommentsAndPurchaseListOpen() {
        Host host = Host.startLoggedIn("13800000001", "abc12345");
        Class<?>[] screens = {ShoppingBasketActivity.class, RefundDetailActivity.class, ShowPhotoCommentActivity.class};
        for (Class<?> cls : screens) {
            host.top().startActivity(new Intent(host.top(), cls));
            host.settle();
            // Each screen must open as exactly that class, then back returns to the main activity
            // before the next one starts.
            assertEquals(cls, host.top().getClass());
            host.back();
        }
        ((FragmentActivity) host.top()).getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new PurchaseOrdersFragment()).commitNow();
        host.settle();
        host.tapItem("rlv_purchase_orders", 0);
        assertTrue(host.screen(), host.top() instanceof MyOrderDetailV2Activity);
    }

    @Test
    public void l14_shopStreetOpens() {
        Host host = Host.startLoggedIn("13800000001", "abc12345");
        host.top().startActivity(new Intent(host.top(), ShoppingActivity.class));
        // The shop street screen is started directly and must end up on top.
        host.settle();
        assertTrue(host.screen(), host.top() instanceof ShoppingActivity);
    }
}
