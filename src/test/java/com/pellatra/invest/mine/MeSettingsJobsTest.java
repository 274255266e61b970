/*
 * Robolectric tests that drive the Me tab's settings, customer service, FAQ, feedback and message
 * screens through the Host helper and check both what the screen shows and what the Backend rule's
 * tables hold afterwards. Most tests log in through me, which leaves the Me tab on top. The dial
 * test feeds a scripted permission answer back to the main activity with answerPermission. It then
 * reads the intent the app hands to the system with leaving, because the Host never starts those
 * intents.
 */
package com.pellatra.invest.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.TextView;

import com.pellatra.invest.Host;
import com.pellatra.invest.R;
import com.pellatra.invest.main.MainActivity;
import com.pellatra.invest.widget.SwitchButton;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

import com.pellatra.invest.Backend;

/** J16–J21 and L11: notification settings, settings, customer service, FAQ, feedback, messages. */
@RunWith(RobolectricTestRunner.class)
public class MeSettingsJobsTest {

    /**
     * One Backend serves the whole class, so changes a test makes to its tables can be seen by
     * later tests in the same run.
     */
    @ClassRule
    public static final Backend server = new Backend();

    @Test
    public void j16_notificationSwitchesAreKeptAcrossVisits() {
        // Settings, then the message notice screen; the chained taps return the same Host, so host
        // points at whatever is on top after each tap.
        Host host = me("13800000001").tap("tv_setting").tap("rlt_message_notice");
        // Two switches are turned off, then the screen is left, so reopening it on the next line
        // shows only what was kept.
        host.tap("switchButton3").tap("switchButton7").tap("rlt_back_toolbar");
        host.tap("rlt_message_notice");
        // Only switches 3 and 7 were tapped, so the expected value is false for them and true for
        // the other five; for example i = 3 gives i != 3 false, so switch 3 must be unchecked.
        for (int i = 1; i <= 7; i++) {
            assertEquals("switch " + i, i != 3 && i != 7, ((SwitchButton) host.find("switchButton" + i)).isChecked());
        }
    }

    @Test
    public void j17_clearCacheCheckVersionAndReadAboutUs() throws Exception {
        Host host = me("13800000001");
        // A 4096-byte file under the app's cache dir gives clear-cache something to delete, and
        // its existence is the observable effect.
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "img/photo.jpg");
        cached.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[4096]);
        }
        host.tap("tv_setting");
        TextView size = (TextView) host.find("tv_cash");
        // Cancelling the confirm dialog must leave the file in place; only the second dialog,
        // confirmed, deletes it.
        host.tap("rlt_clear_cash").tapText("取消");
        assertTrue(cached.exists());
        host.tap("rlt_clear_cash").tapText("确定");
        assertFalse(cached.exists());
        // The size label is the view found before clearing, so this checks that the same view was
        // updated in place to the empty size.
        assertEquals("0.0B", size.getText().toString());
        assertEquals("已清除缓存", Host.toast());

        host.tap("rlt_version");
        assertTrue(host.screen(), host.screen().contains("已是最新版本！"));
        host.tap("rlt_about_us");
        assertTrue(host.screen(), host.top() instanceof AboutUsActivity && host.screen().contains("关于我们 | 农业商城 | 版本 1.0"));
        host.tap("rlt_back_toolbar");
        assertTrue(host.screen(), host.top() instanceof SettingActivity);
    }

    @Test
    public void j18_callCustomerServiceAfterThePhonePermissionIsGranted() {
        Host host = me("13800000001");
        Activity main = host.top();
        host.find("tv_contract_us").performClick();
        // The first click asks for CALL_PHONE; the request is answered with a denial, so nothing
        // else is started and leaving returns null.
        answerPermission(main, PackageManager.PERMISSION_DENIED);
        assertNull(leaving(main));

        // settle lets the denied answer finish before clicking again; the grant is recorded in the
        // shadow application before the answer arrives.
        host.settle().find("tv_contract_us").performClick();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        answerPermission(main, PackageManager.PERMISSION_GRANTED);
        Intent dial = leaving(main).intent;
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:(0000)5550100", dial.getDataString());
    }

    @Test
    public void j19_readTheFaq() {
        Host host = me("13800000001").tap("tv_faq");
        host.until("the questions", () -> host.screen().contains("售后服务"));
        host.tapItem("rlv_faq", 1);
        assertTrue(host.screen(), host.top() instanceof FaqDetailActivity);
        assertTrue(host.screen(), host.screen().contains("订单与配送 | 多久发货？ | 付款后48小时内发货"));
        host.tap("rlt_back_toolbar");
        assertTrue(host.screen(), host.top() instanceof FaqActivity);
    }

    @Test
    public void j20_sendFeedbackButNotAnEmptyOne() throws Exception {
        Host host = me("13800000001").tap("tv_feedback").tap("tv_submit");
        assertEquals("请输入您的意见或建议", Host.toast());
        assertTrue(host.top() instanceof SuggestionFeedbackActivity);

        host.type("et_suggestion_feedback", "希望增加夜间模式");
        // The typed text is 8 characters long, so the counter reads 8 out of the 120 allowed.
        assertTrue(host.screen(), host.screen().contains("8/120"));
        // A successful submit closes the feedback screen, so the test waits for the main activity
        // to be on top again before reading the toast.
        host.tap("tv_submit").until("the Me tab", () -> host.top() instanceof MainActivity);
        assertEquals("提交成功", Host.toast());
        assertTrue(server.table("feedback").contains("希望增加夜间模式"));
    }

    @Test
    public void j21_readAndDeleteMessagesClearsTheUnreadDot() throws Exception {
        Host host = me("13800000002");
        // The second account starts with unread messages, which is why this test uses it instead
        // of the first one.
        assertTrue(host.find("view_new_msg").isShown());
        host.tap("iv_mine_msg").until("the message types", () -> host.screen().contains("订单通知"));
        host.tapText("系统通知");
        host.until("the notices", () -> host.screen().contains("企业认证已通过"));
        // The toolbar action deletes the listed notices; the test waits for the empty list, then
        // checks that the row is gone from the Backend's table as well.
        host.tap("tv_submit_action_toolbar").until("the empty list", () -> host.screen().contains("暂无数据"));
        assertFalse(server.table("notices").contains("企业认证已通过"));
        host.tap("rlt_back_toolbar").tapText("订单通知");
        host.until("the notices", () -> host.screen().contains("采购单已备货"));
        // Two backs leave the type list and then the message centre; only on the Me tab can the
        // unread dot be checked again.
        host.tap("rlt_back_toolbar").tap("rlt_back_toolbar");
        host.until("no unread dot", () -> !host.top().findViewById(R.id.view_new_msg).isShown());
    }

    @Test
    public void replyNoticesDeletedLeaveTheToolbarAndAnEmptyList() {
        Host host = me("13800000001").tap("iv_mine_msg");
        host.until("the message types", () -> host.screen().contains("问答通知"));
        assertTrue("活动通知 shows while 消息通知 is on, as it is at first", host.screen().contains("活动通知"));
        host.tapText("问答通知").until("the notices", () -> host.screen().contains("专家回复了您的提问"));
        host.tap("tv_submit_action_toolbar").until("the empty list", () -> host.screen().contains("暂无数据"));
        assertFalse(host.screen(), host.screen().contains("专家回复了您的提问"));
        host.tap("rlt_back_toolbar");
        assertTrue(host.screen(), host.top() instanceof MessageCenterActivity);
    }

    @Test
    public void l11_onlineCustomerServicePageOpensAndCloses() {
        // The page is launched on its own, without logging in; after back there is no activity
        // left, so top is null.
        Host host = new Host().launch(OnlineCustomerServiceActivity.class);
        assertTrue(host.screen(), host.screen().contains("在线客服"));
        host.tap("rlt_back_toolbar");
        assertNull(host.top());
    }

    private static Host me(String phone) {
        // Every account here shares the same password; the Me tab is tapped so that the tests
        // start from it.
        return Host.startLoggedIn(phone, "abc12345").tap("rb_tab_me");
    }

    /** The next intent the app hands to the system (a permission dialog, the dialer), which the host does not start. */
    private static ShadowActivity.IntentForResult leaving(Activity activity) {
        // The started intent is also queued on the application; popping it there keeps it from
        // staying queued, and the activity's own queue is then returned, or null when nothing was
        // started.
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    /** The platform's permission dialog answering the app's request for CALL_PHONE. */
    private static void answerPermission(Activity activity, int result) {
        // The request intent taken from the activity is the one handed back, so the result reaches
        // the pending permission request.
        ShadowActivity.IntentForResult asked = leaving(activity);
        // The answer carries the permission names and grant results under the platform's
        // request-permission extras, one entry for CALL_PHONE with the given result.
        Intent answer = new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", new String[]{Manifest.permission.CALL_PHONE})
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{result});
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, answer);
    }
}
