/*
 * Robolectric tests of the Me tab and the screens it opens: profile, phone change, VIP, enterprise
 * certification, merchant settlement and shipping addresses. Each test starts from meTab, which
 * signs in, opens the tab and waits for the profile's ID line. One Backend serves the whole class.
 * Photo steps use a small file from photo() and answer the album picker or the camera screen
 * through Robolectric shadows, so uploads pass through the app's own result handling. Checks read
 * view texts, toasts, web-view URLs, the UserInfo cached in Hawk, and codes from server.smsCode.
 */
package com.pellatra.invest.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cjt2325.cameralibrary.CameraActivity;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.orhanobut.hawk.Hawk;
import com.pellatra.invest.Host;
import com.pellatra.invest.R;
import com.pellatra.invest.activity.MerchantSettlementActivity;
import com.pellatra.invest.activity.VIPV2Activity;
import com.pellatra.invest.auth.ChangePhoneActivity;
import com.pellatra.invest.main.MainActivity;
import com.pellatra.invest.network.SPUtils;
import com.pellatra.invest.network.bean.UserInfo;
import com.pellatra.invest.widget.CodeEditTextNoPadding;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

import com.pellatra.invest.Backend;

/** J9–J15: the Me tab and the screens it opens (profile, phone, VIP, enterprise, merchant, addresses). */
@RunWith(RobolectricTestRunner.class)
public class MeJobsTest {

    @ClassRule
    public static final Backend server = new Backend();

    /**
     * tv_id starts with "ID: " only once the profile reply has been shown, so later reads see real
     * data.
     */
    private static Host meTab(String phone) {
        Host host = Host.startLoggedIn(phone, "abc12345").tap("rb_tab_me");
        return host.until("the profile", () -> text(host, "tv_id").startsWith("ID: "));
    }

    private static String text(Host host, String id) {
        return ((TextView) host.find(id)).getText().toString();
    }

    /**
     * The AssertionError that Host.find raises for a missing id is read as false. A view that is
     * found but hidden still counts as shown.
     */
    private static boolean shows(Host host, String id) {
        try {
            return host.find(id) != null;
        } catch (AssertionError e) {
            return false;
        }
    }

    /**
     * Child 3 of a code-input group is its send-code button, the same child j11 reads as getCode;
     * settle lets the send request finish.
     */
    private static void code(Host host, String codeEditId) {
        ((ViewGroup) host.find(codeEditId)).getChildAt(3).performClick();
        host.settle();
    }

    /**
     * Writes eight bytes to a temporary .png file, removed when the JVM exits. It also grants the
     * camera and storage permissions so the photo dialog's entries go ahead without a prompt.
     */
    private static File photo() throws Exception {
        File file = File.createTempFile("photo", ".png");
        file.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return file;
    }

    /** Taps the photo dialog's album entry and answers the platform picker with the file, as the picker would. */
    private static void pickFromAlbum(Host host, File file) {
        Activity caller = host.top();
        host.find("tv_select_album").performClick();
        // The picker intent is taken from the calling activity's shadow, because the app started
        // it for a result from that activity.
        ShadowActivity.IntentForResult pick = shadowOf(caller).getNextStartedActivityForResult();
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The album entry must start its picker with request code 999.
        assertEquals(999, pick.requestCode);
        // The file's Uri goes back as RESULT_OK data to the caller's onActivityResult, as the
        // platform picker would send it.
        shadowOf(caller).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        host.settle().settle();
    }

    /** Taps the photo dialog's camera entry; the camera screen hands back the file it saved. */
    private static void takePhoto(Host host, File file) {
        host.tap("tv_take_picture");
        assertTrue(host.screen(), host.top() instanceof CameraActivity);
        // The camera screen is not driven. Its result carries the saved file's path under
        // file_path, and finishing it delivers that result to the opener.
        host.top().setResult(Activity.RESULT_OK, new Intent().putExtra("file_path", file.getPath()));
        host.top().finish();
        host.settle().settle();
    }

    @Test
    public void j9_meTabShowsProfileLevelUnreadOrdersCouponsHistoryAndRecommendations() {
        Host host = meTab("13800000001");
        // The test waits until the history count shows 3. User 1's orders then show 2 each waiting
        // for payment, shipping and receipt.
        host.until("the counts", () -> text(host, "tv_review_count").equals("3"));
        assertEquals("ID: 1", text(host, "tv_id"));
        assertEquals("白银会员", text(host, "tv_level"));
        assertTrue(shows(host, "view_new_msg"));
        assertEquals("2", text(host, "tv_wait_pay_count"));
        assertEquals("2", text(host, "tv_wait_deliver_count"));
        assertEquals("2", text(host, "tv_wait_receive_count"));
        assertTrue(Integer.parseInt(text(host, "tv_coupon_count")) > 0);
        assertTrue(((RecyclerView) host.find("rlv_mine_products")).getAdapter().getItemCount() > 0);
        // Each count stands in the tile it counts, the unread dot beside the message icon.
        String[] tiles = {"llt_my_collect", "tv_collect_count", "llt_attention_expert", "tv_attention_count",
                "llt_discount_coupon", "tv_coupon_count", "llt_browsing_history", "tv_review_count",
                "rlt_wait_pay_order", "tv_wait_pay_count", "rlt_wait_deliver_order", "tv_wait_deliver_count",
                "rlt_wait_receive_order", "tv_wait_receive_count", "rlt_wait_comment_order", "tv_wait_comment_count"};
        // tiles holds pairs of tile id and count id; stepping by 2 checks that each count's parent
        // is its own tile. The count id doubles as the failure message.
        for (int i = 0; i < tiles.length; i += 2) {
            assertEquals(tiles[i + 1], host.find(tiles[i]), host.find(tiles[i + 1]).getParent());
        }
        // The unread dot shares the message icon's parent.
        assertEquals(host.find("iv_mine_msg").getParent(), host.find("view_new_msg").getParent());
        assertTrue(host.screen(), host.screen().contains("待付款 | 2 | 待发货 | 2 | 待收货 | 2") && host.screen().contains("采购单 | 进货单"));
        host.tap("rlt_wait_pay_order");
        assertTrue(host.screen(), host.top() instanceof MyOrderListActivity);
    }

    @Test
    public void j10_editProfileWithAlbumAvatarNicknameAndGender() throws Exception {
        File file = photo();
        Host host = meTab("13800000001").tap("user_info");
        host.until("the form", () -> text(host, "tv_phone").equals("13800000001"));
        // An empty nickname is refused before anything is sent.
        host.type("et_nickname", "").tap("tv_save");
        assertTrue(host.screen(), Host.toasted("请输入昵称！"));

        host.type("et_nickname", "张小三").tap("llt_choose_sex").tapText("女");
        assertEquals("女", text(host, "tv_sex"));
        host.tap("rlt_portrait");
        pickFromAlbum(host, file);
        assertTrue(host.screen(), Host.toasted("上传成功"));
        host.tap("tv_save").until("the Me tab", () -> host.top() instanceof MainActivity);
        assertTrue(host.screen(), Host.toasted("保存成功"));
        host.until("the new nickname", () -> text(host, "tv_nickname").equals("张小三"));
        // The cached UserInfo is updated from the save: 女 is stored as gender "2", and the icon
        // path the upload returned contains /files/.
        UserInfo saved = Hawk.get("userInfo");
        assertEquals("2", saved.gender);
        assertTrue(saved.icon, saved.icon.contains("/files/"));
    }

    @Test
    public void j11_changeBoundPhoneWithTwoSmsCodes() {
        Host host = meTab("13800000002").tap("user_info");
        host.until("the form", () -> text(host, "tv_phone").equals("13800000002")).tap("llt_phone");
        assertTrue(host.screen(), host.top() instanceof ChangePhoneActivity);
        // Before any code is sent, the send-code button's text colour differs from its background
        // fill.
        TextView getCode = (TextView) ((ViewGroup) host.find("cet_origin_code")).getChildAt(3);
        assertNotEquals(getCode.getCurrentTextColor(), ((GradientDrawable) getCode.getBackground()).getColor().getDefaultColor());
        // Saving with no code entered is refused with the old-phone-code toast.
        host.tap("tv_save");
        assertTrue(host.screen(), Host.toasted("请输入原手机验证码"));

        // A code is sent to the old phone and one to the new number; both are then set straight
        // into the code fields from the Backend.
        code(host, "cet_origin_code");
        host.type("et_new_phone", "13900000002");
        code(host, "cet_new_code");
        ((CodeEditTextNoPadding) host.find("cet_origin_code")).setInputString(server.smsCode("13800000002"));
        ((CodeEditTextNoPadding) host.find("cet_new_code")).setInputString(server.smsCode("13900000002"));
        // Saving returns to the profile form showing the new phone. Reopening it from the Me tab
        // shows the new phone was stored, not only displayed.
        host.tap("tv_save").until("the profile form", () -> host.top() instanceof EditUserInfoActivity);
        assertEquals("13900000002", text(host, "tv_phone"));
        host.back().tap("user_info").until("the stored phone", () -> text(host, "tv_phone").equals("13900000002"));
    }

    @Test
    public void j12_vipPageLoadsWithTheToken() {
        Host host = meTab("13800000001");
        // The VIP page is opened only after the profile is cached in Hawk. It loads its bundled
        // HTML with the token as the Authorization query parameter.
        host.until("the cached profile", () -> Hawk.contains("userInfo")).tap("rl_vip");
        assertTrue(host.screen(), host.top() instanceof VIPV2Activity);
        BridgeWebView web = (BridgeWebView) host.find("webView");
        assertEquals("file:///android_asset/www/html/mine/vip.html?Authorization=" + SPUtils.getToken(),
                shadowOf(web).getLastLoadedUrl());
        host.tap("rl_back");
        assertTrue(host.screen(), host.top() instanceof MainActivity);
    }

    @Test
    public void j13_applyForEnterpriseCertification() throws Exception {
        File file = photo();
        Host host = meTab("13800000001").tap("tv_company_auth");
        assertTrue(host.screen(), host.top() instanceof CompanyAuthActivity);
        // Submitting the empty form is refused, starting with the company-name check.
        host.tap("tv_submit");
        assertTrue(host.screen(), Host.toasted("请输入公司名称"));

        host.type("et_c_name", "绿源农业").type("et_c_reg_code", "91110000X").type("et_c_corporate_account", "6222000011112222")
                .type("et_legal_name", "张三").type("et_legal_id_card", "110101199001011234").type("et_phone", "13800000001")
                .tap("tv_send_sms");
        assertTrue(host.screen(), Host.toasted("验证码发送成功！"));
        // The code comes from the Backend for the phone just typed into et_phone.
        host.type("et_sms_code", server.smsCode("13800000001"));
        // The front of the ID card is taken with the camera; the back and the business licence
        // come from the album.
        host.tap("llt_font_id_card");
        takePhoto(host, file);
        host.tap("llt_back_id_card");
        pickFromAlbum(host, file);
        host.tap("llt_business_pic");
        pickFromAlbum(host, file);
        host.tap("tv_submit").until("the Me tab", () -> host.top() instanceof MainActivity);
        assertTrue(host.screen(), Host.toasted("提交成功！"));
        // After submitting, the Me tab shows the application as 认证中.
        host.until("the pending status", () -> text(host, "tv_auth_status").equals("认证中"));
    }

    @Test
    public void j14_applyToSettleInAsMerchant() throws Exception {
        File file = photo();
        Host host = meTab("13800000001").tap("iv_mine_banner_bg");
        host.until("the settlement page", () -> host.top() instanceof MerchantSettlementActivity);
        BridgeWebView web = (BridgeWebView) host.find("web_view");
        // Before applying, the settlement page loads with status=0, and the native form's next
        // button is not on screen.
        assertEquals("file:///android_asset/www/html/merchant/index.html?status=0", shadowOf(web).getLastLoadedUrl());
        assertTrue(!shows(host, "xiayibu"));
        // Calls the bridge's native side as the page's script would, with handler apply; this
        // brings up the native form with xiayibu.
        web.new NativeSide().call("apply", "", "");
        host.settle().tap("xiayibu");
        assertTrue(host.screen(), Host.toasted("请输入店铺名称"));

        host.type("et_dpmc", "张三果园").type("et_dpdz", "北京市朝阳区建国路88号").type("et_name", "张三")
                .type("et_phone", "13800000001").tap("bt_getcode");
        assertTrue(host.screen(), Host.toasted("验证码发送成功！"));
        host.type("et_code", server.smsCode("13800000001")).type("et_dgzh", "6222000011112222").tap("rl_jyfl");
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView list = popup.getContentView().findViewById(R.id.pp_rlv);
        // The popup's list is measured and laid out by hand at 600×900 px, so row 1 has a view
        // holder to click.
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 600, 900);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        host.settle();
        // Row 1 of the category popup is 粮油副食, now shown on the category button.
        assertEquals("粮油副食", text(host, "bt_jyfl"));
        host.tap("iv_rl_yi");
        pickFromAlbum(host, file);
        host.tap("iv_rl_er");
        pickFromAlbum(host, file);
        host.tap("iv_rl_san");
        pickFromAlbum(host, file);
        host.tap("xiayibu").until("the Me tab", () -> host.top() instanceof MainActivity);
        assertTrue(host.screen(), Host.toasted("提交成功！"));

        // After submitting, the settlement page is reopened and now loads with status=1.
        host.tap("iv_mine_banner_bg").until("the settlement page", () -> host.top() instanceof MerchantSettlementActivity);
        assertEquals("file:///android_asset/www/html/merchant/index.html?status=1",
                shadowOf((BridgeWebView) host.find("web_view")).getLastLoadedUrl());
    }

    @Test
    public void j15_addEditMakeDefaultAndDeleteShippingAddresses() {
        Host host = meTab("13800000001").tap("tv_setting").tap("rlt_receive_address");
        // User 1 starts with 2 addresses.
        host.until("the list", () -> ((RecyclerView) host.find("rlv_shipping_address")).getAdapter().getItemCount() == 2);
        host.tap("tv_add_receive_address").tap("tv_save_address");
        assertTrue(host.screen(), Host.toasted("请选择收货地址"));

        // Confirming the region picker at its starting choice fills in 北京市北京市东城区.
        host.tap("ed_address").tapText("确定");
        assertEquals("北京市北京市东城区", text(host, "ed_address"));
        host.type("ed_address_number", "东单北大街1号").type("ed_name", "王五").tap("check_woman").type("ed_phone", "13700000000")
                .tap("address_type2").tap("add_def").tap("tv_save_address");
        host.until("the new address first", () -> host.screen().contains("北京市北京市东城区东单北大街1号"));
        RecyclerView list = (RecyclerView) host.find("rlv_shipping_address");
        assertEquals(3, list.getAdapter().getItemCount());
        // The new address was marked default with add_def and is now listed first, ahead of
        // 建国路88号.
        assertTrue(host.screen(), host.screen().indexOf("东单北大街1号") < host.screen().indexOf("建国路88号"));

        // Tapping row 0 opens the edit form, which is prefilled from the stored address.
        host.tapItem("rlv_shipping_address", 0).until("the stored address", () -> text(host, "ed_name").equals("王五"));
        host.type("ed_address_number", "东单北大街2号").tap("tv_save_address");
        host.until("the edited address", () -> host.screen().contains("东单北大街2号"));
        host.tapItem("rlv_shipping_address", 0).until("the stored address", () -> text(host, "ed_name").equals("王五"));
        // On the edit form the toolbar action deletes the address. The list returns to 2 rows, and
        // no text from the added address remains.
        host.tap("tv_submit_action_toolbar");
        host.until("the list without it", () -> ((RecyclerView) host.find("rlv_shipping_address")).getAdapter().getItemCount() == 2);
        assertTrue(host.screen(), !host.screen().contains("东单北大街"));
    }
}
