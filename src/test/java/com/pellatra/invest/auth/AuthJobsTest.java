/*
 * Robolectric tests that drive the app's sign-in flows through the Host helper, against the
 * Backend rule declared below. Most tests reach the login screen with toLogin, or start signed in
 * with Host.startLoggedIn. They then tap and type by view-id name and use until to wait for
 * asynchronous replies. Each outcome is checked three ways: the top activity and toasts, the
 * values SPUtils stores (isLogin, userId, token), and the server's own view through answer, which
 * calls the HTTP API directly. Some tests advance the main looper's clock to run out countdowns
 * and delays.
 */
package com.pellatra.invest.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pellatra.frame_ui.utils.PasswordLimitUtil;
import com.pellatra.invest.Host;
import com.pellatra.invest.LaunchActivity;
import com.pellatra.invest.main.MainActivity;
import com.pellatra.invest.main.adapter.ProductHomeHotAdapter;
import com.pellatra.invest.mine.ChangeLanguageActivity;
import com.pellatra.invest.mine.DestroyAccountActivity;
import com.pellatra.invest.mine.PrivacyPolicyActivity;
import com.pellatra.invest.network.SPUtils;
import com.pellatra.invest.widget.VerifyCodeView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.Permission;
import java.time.Duration;

import com.pellatra.invest.Backend;

/** J2–J8 (log in, passwords, agreement, log out, delete account) and L1 (language), from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class AuthJobsTest {

    /**
     * An instance-field rule: JUnit creates a new test object for every test method, so each
     * method gets its own Backend instance.
     */
    @Rule
    public final Backend server = new Backend();

    /**
     * Three attempts on one screen, in order: a malformed phone rejected by the app, a wrong
     * password rejected by the server, then the right password.
     */
    @Test
    public void j2_logInWithPhoneAndPassword() {
        // Password mode and the agreement box are set once; the later attempts only retype the
        // fields.
        Host host = toLogin().tap("tv_login_switch_pwd").tap("cb_login_protocol");
        host.type("et_login_phone", "1380000000").type("et_login_password", "abc12345").tap("tv_login");
        // 1380000000 has ten digits, so the format check fails before any request is made and the
        // toast can be asserted without waiting.
        assertTrue(host.screen(), Host.toasted("请输入正确的手机号"));

        // A well-formed number with a wrong password needs a server round trip, so this step waits
        // with until instead of asserting at once.
        host.type("et_login_phone", "13800000001").type("et_login_password", "abc99999").tap("tv_login");
        host.until("the refusal", () -> Host.toasted("账号或密码错误"));
        assertTrue(host.top() instanceof LoginActivity);

        // Only the password is retyped; the phone field still holds 13800000001 from the previous
        // attempt.
        host.type("et_login_password", "abc12345").tap("tv_login");
        host.until("the main screen", () -> host.top() instanceof MainActivity);
        // User 1 is the account behind 13800000001, and the stored token must be one the server
        // accepts: a member request made with it answers code 200.
        assertEquals("1", SPUtils.getUserParams("userId", ""));
        assertTrue(answer("GET", "/ums/member", SPUtils.getToken(), null).contains("\"code\":200"));
    }

    @Test
    public void j3_logInWithSmsCode() {
        // With an empty phone field, tapping get-code only shows the enter-phone toast and the
        // screen does not change.
        Host host = toLogin().tap("tv_get_sms");
        assertTrue(host.screen(), Host.toasted("请输入手机号码"));

        host.type("et_phone_sms", "13800000002").tap("cb_login_protocol").tap("tv_get_sms");
        host.until("the code screen", () -> host.top() instanceof LoginSmsAuthActivity);
        // Advancing the main looper's clock by 60 s runs the resend countdown out, so tv_send_msg
        // shows the send-code label again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("发送验证码", ((TextView) host.find("tv_send_msg")).getText().toString());
        // Tapping it restarts the countdown, whose first value shown is 59.
        host.tap("tv_send_msg").until("the countdown again", () -> "59".equals(((TextView) host.find("tv_time_count")).getText().toString()));
        // server.smsCode returns the code the Backend issued to that phone, so the test never has
        // to guess it.
        enterCode(host, server.smsCode("13800000002"));
        host.until("the main screen", () -> host.top() instanceof MainActivity);
        assertEquals(true, SPUtils.getUserParams("isLogin", false));
        assertEquals("2", SPUtils.getUserParams("userId", ""));
        assertEquals(true, SPUtils.getUserParams("enAuth", false));
    }

    @Test
    public void j4_setFirstPasswordAfterSmsLogin() {
        // SMS login for 13800000003 leads to ForGetPwsSettingActivity with the set-password title,
        // not to the main screen.
        Host host = toLogin().type("et_phone_sms", "13800000003").tap("cb_login_protocol").tap("tv_get_sms");
        host.until("the code screen", () -> host.top() instanceof LoginSmsAuthActivity);
        enterCode(host, server.smsCode("13800000003"));
        host.until("the password screen", () -> host.top() instanceof ForGetPwsSettingActivity);
        assertTrue(host.screen(), host.screen().contains("请设置密码"));

        // The all-digit 12345678 breaks the 8–20 characters, not-only-digits rule and is refused
        // locally. wang2024pw passes and reaches MainActivity.
        host.type("et_phone_pws", "12345678").tap("tv_commit");
        assertTrue(host.screen(), Host.toasted("8-20个字符，不可以是纯数字"));
        host.type("et_phone_pws", "wang2024pw").tap("tv_commit");
        host.until("the main screen", () -> host.top() instanceof MainActivity);
        assertTrue(Host.toasted("设置密码成功！"));
        // A direct password login on the server with the new password proves it was stored.
        assertTrue(answer("POST", "/login/password", null, "{\"account\":\"13800000003\",\"password\":\"wang2024pw\"}")
                .contains("\"code\":200"));
    }

    @Test
    public void j5_resetForgottenPasswordThenLogIn() {
        Host host = toLogin().tap("tv_login_switch_pwd").tap("tv_forget_password");
        // The forgot-password page reuses the SMS form: these labels must appear in this order.
        assertTrue(host.screen(), host.screen().contains("+86 | 获取验证码 | 我已阅读并同意 | 用户协议 | 隐私政策"));
        // 13900000009 is not registered, so the server refuses to send a code.
        host.type("et_phone_sms", "13900000009").tap("cb_login_protocol").tap("tv_get_sms");
        host.until("the refusal", () -> Host.toasted("该手机号未注册"));

        // The agreement box stays ticked from before; only the phone is retyped.
        host.type("et_phone_sms", "13800000002").tap("tv_get_sms");
        host.until("the code screen", () -> host.top() instanceof LoginSmsAuthActivity);
        enterCode(host, server.smsCode("13800000002"));
        // The same activity now carries the reset title instead of the set-password title.
        assertTrue(host.screen(), host.top() instanceof ForGetPwsSettingActivity && host.screen().contains("重新设置密码"));
        host.type("et_phone_pws", "li2024new").tap("tv_commit");
        // A successful reset returns to LoginActivity, not MainActivity.
        host.until("the login screen", () -> host.top() instanceof LoginActivity);
        assertTrue(Host.toasted("重置密码成功！"));

        // Logging in with the new password shows that the reset reached the server.
        host.tap("tv_login_switch_pwd").type("et_login_phone", "13800000002").type("et_login_password", "li2024new")
                .tap("cb_login_protocol").tap("tv_login");
        host.until("the main screen", () -> host.top() instanceof MainActivity);
    }

    @Test
    public void j6_readUserAgreementAndPrivacyPolicy() throws Exception {
        Host host = toLogin().tap("tv_user_protocol");
        assertTrue(host.screen(), host.top() instanceof PrivacyPolicyActivity && host.screen().contains("用户协议"));
        // The agreement is a bundled asset loaded by URL. The shadow only records that URL, so the
        // asset itself is opened to check its content.
        assertEquals("file:///android_asset/user.html", shadowOf(webView(host)).getLastLoadedUrl());
        try (InputStream page = host.top().getAssets().open("user.html")) {
            assertTrue(new String(page.readAllBytes(), StandardCharsets.UTF_8).contains("function getAppName"));
        }

        // The privacy policy arrives differently: it is loaded as data with a base URL once its
        // content is ready, so the test polls for it.
        host.back().tap("tv_protocol_secret");
        assertTrue(host.screen(), host.screen().contains("隐私政策"));
        host.until("the policy", () -> shadowOf(webView(host)).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(webView(host)).getLastLoadDataWithBaseURL().data.contains("我们仅收集提供服务所必需的信息"));
    }

    @Test
    public void j7_logOut() {
        Host host = Host.startLoggedIn("13800000001", "abc12345");
        // The token is copied before logging out, because logout clears the stored one. It is
        // needed afterwards to show that the server invalidated it.
        String token = SPUtils.getToken();
        host.tap("rb_tab_me").tap("tv_setting").tap("tv_logout");
        assertTrue(host.screen(), host.screen().contains("确定退出登录吗？"));
        host.tap("bt_ok");
        afterDelay(host);
        assertTrue(host.screen(), host.top() instanceof LoginActivity && Host.toasted("已退出登录"));
        assertEquals(false, SPUtils.getUserParams("isLogin", true));
        assertEquals("", SPUtils.getToken());
        // The old token is now refused with code 401.
        assertTrue(answer("GET", "/ums/member", token, null).contains("\"code\":401"));
    }

    @Test
    public void j7_logOutThenAnotherUserSeesTheirOwnCart() {
        // User 1 starts with 3 items in the cart and some recommended products marked. After
        // logging out and signing in as user 2, the badge must show 2 and no product may be
        // marked.
        Host host = Host.startLoggedIn("13800000001", "abc12345").tap("rb_tab_me");
        host.until("the first user's cart", () -> badge(host).equals("3") && marked(host) > 0);
        host.tap("tv_setting").tap("tv_logout").tap("bt_ok");
        afterDelay(host);
        host.tap("tv_login_switch_pwd").type("et_login_phone", "13800000002").type("et_login_password", "abc12345")
                .tap("cb_login_protocol").tap("tv_login");
        host.until("the second user's cart", () -> host.top() instanceof MainActivity && badge(host).equals("2") && marked(host) == 0);
    }

    @Test
    public void j8_deleteAccountThenItCannotLogIn() {
        Host host = Host.startLoggedIn("13800000001", "abc12345");
        host.tap("rb_tab_me").tap("tv_setting").tap("securityAccount").tap("destroy_account");
        assertTrue(host.screen(), host.screen().contains("账号注销 | 取消 | 注销账号"));
        // On DestroyAccountActivity the button with id tv_logout is the delete action; it first
        // asks for confirmation.
        host.tap("tv_logout");
        assertTrue(host.screen(), host.screen().contains("确定注销账号吗？"));
        host.tap("bt_ok");
        afterDelay(host);
        assertTrue(host.screen(), host.top() instanceof LoginActivity && Host.toasted("已注销账号"));
        assertEquals(false, SPUtils.getUserParams("isLogin", true));

        // The same credentials now fail on the server, so the account is gone.
        host.tap("tv_login_switch_pwd").type("et_login_phone", "13800000001").type("et_login_password", "abc12345")
                .tap("cb_login_protocol").tap("tv_login");
        host.until("the refusal", () -> Host.toasted("账号或密码错误"));
        assertTrue(host.top() instanceof LoginActivity);
    }

    @Test
    public void j8_failedDeletionKeepsTheUserSignedIn() {
        Host host = Host.startLoggedIn("13800000001", "abc12345");
        host.tap("rb_tab_me").tap("tv_setting").tap("securityAccount").tap("destroy_account").tap("tv_logout");
        // The rule's after() is called before confirming; the test then expects the deletion
        // request to fail with the server-error toast.
        server.after();
        host.tap("bt_ok").until("the failure", () -> Host.toasted("服务器异常"));
        // 600 ms covers the 500 ms delay before the login screen opens. Had the failure still
        // navigated, LoginActivity would be on top by now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(host.settle().screen(), host.top() instanceof DestroyAccountActivity && !Host.toasted("已注销账号"));
        assertEquals(true, SPUtils.getUserParams("isLogin", false));
    }

    @Test
    public void l1_changeLanguageStoresItAndRestarts() {
        Host host = new Host().launch(ChangeLanguageActivity.class);
        assertTrue(host.screen(), host.screen().contains("修改语言") && host.screen().contains("Bahasa Indonesia | 中文 | English"));
        host.tap("rb_change_chinese").tap("tv_submit_action_toolbar");
        // Choosing Chinese and submitting writes zh_CN under key language in the login_info
        // preferences.
        assertEquals("zh_CN", RuntimeEnvironment.getApplication().getSharedPreferences("login_info", 0).getString("language", ""));

        // The restart ends the process with System.exit; the test keeps its JVM by refusing that exit.
        SecurityManager none = System.getSecurityManager();
        // checkPermission allows everything, because a bare SecurityManager would check each
        // permission against the policy. Only checkExit throws, and it names the status.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            // 600 ms of looper time runs the delayed restart. The SecurityException raised by the
            // exit stops the idling and is caught here.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        } catch (SecurityException expected) {
        } finally {
            // The previous manager is restored in finally, so later tests run without this one
            // whatever the idling did.
            System.setSecurityManager(none);
        }
        // The restart's intent must target LaunchActivity and carry FLAG_ACTIVITY_CLEAR_TASK.
        Intent restart = shadowOf(host.top()).getNextStartedActivity();
        assertEquals(LaunchActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    public void rules_phoneFormat() {
        // Accepted: 19912345678. Rejected: a number starting 12, a twelve-digit number, and a
        // number ending in a letter.
        assertTrue(PasswordLimitUtil.isMobileNO("19912345678"));
        assertFalse(PasswordLimitUtil.isMobileNO("12800000001"));
        assertFalse(PasswordLimitUtil.isMobileNO("138000000011"));
        assertFalse(PasswordLimitUtil.isMobileNO("1380000000a"));
    }

    @Test
    public void rules_expiredSessionOpensLogin() {
        Host host = Host.startLoggedIn("13800000001", "abc12345");
        // The server session is ended with the app's own token behind the app's back. The next
        // request from the Me tab then finds the session invalid and opens the login screen with
        // the session-expired toast.
        answer("POST", "/signout", SPUtils.getToken(), "{}");
        host.tap("rb_tab_me");
        host.until("the login screen", () -> host.top() instanceof LoginActivity);
        assertTrue(Host.toasted("登录失效，请重新登录"));
    }

    /**
     * Launches the app, skips the guide and agrees in the protocol dialog, leaving the login
     * screen in its SMS form.
     */
    private static Host toLogin() {
        return new Host().launch(LaunchActivity.class).tap("tv_skip_guide").tap("btn_agree_user_protocol");
    }

    /**
     * Sets the whole code at once into the VerifyCodeView's inner EditText instead of typing digit
     * by digit; settle lets whatever the full code triggers run.
     */
    private static void enterCode(Host host, String code) {
        ((VerifyCodeView) host.find("vcv_sms_code")).getEditText().setText(code);
        host.settle();
    }

    private static WebView webView(Host host) {
        return (WebView) host.find("wv_privacy_policy");
    }

    private static String badge(Host host) {
        return ((TextView) host.find("tv_car_num")).getText().toString();
    }

    /** The recommended products of the Me tab that show a count in the cart. */
    private static long marked(Host host) {
        RecyclerView grid = (RecyclerView) host.find("rlv_mine_products");
        return ((ProductHomeHotAdapter) grid.getAdapter()).getData().stream().filter(row -> row.carNumber > 0).count();
    }

    /** Lets the 500 ms the log-out and the deletion wait before opening the login screen pass. */
    private static void afterDelay(Host host) {
        // The login state is cleared only when the success reply arrives. The 500 ms delay starts
        // after that, so idling before it would not open the login screen.
        host.until("the server's answer", () -> !(boolean) SPUtils.getUserParams("isLogin", false));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        host.settle();
    }

    /** Asks the stand-in directly, as another client would. */
    private static String answer(String method, String path, String token, String json) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://manageapi.example:8090" + path).openConnection();
            c.setRequestMethod(method);
            if (token != null) {
                c.setRequestProperty("Authorization", token);
            }
            if (json != null) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/json");
                c.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = c.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
