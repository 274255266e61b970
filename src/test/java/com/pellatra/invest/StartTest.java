package com.pellatra.invest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import com.pellatra.invest.activity.CarV2Fragment;
import com.pellatra.invest.auth.LoginActivity;
import com.pellatra.invest.guide.GuideActivity;
import com.pellatra.invest.main.MainActivity;
import com.pellatra.invest.main.fragment.HomeFragment;
import com.pellatra.invest.main.fragment.MeFragment;
import com.pellatra.invest.main.fragment.ProductFragment;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;


/** J1 and the start: launcher, guide, consent, log in, the main screen's four tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @ClassRule
    public static final Backend server = new Backend();

    @Test
    public void firstLaunchGoesThroughGuideAndConsentToLoginThenMainWithFourTabs() {
        Host host = new Host().launch(LaunchActivity.class);
        assertTrue(host.screen(), host.top() instanceof GuideActivity);

        host.tap("tv_skip_guide");
        assertTrue(host.screen(), host.screen().contains("用户协议、隐私政策"));
        host.tap("btn_agree_user_protocol");
        assertTrue(host.screen(), host.top() instanceof LoginActivity);

        host.tap("tv_login_switch_pwd").type("et_login_phone", "13800000001")
                .type("et_login_password", "abc12345").tap("cb_login_protocol").tap("tv_login");
        // Login waits on a backend request, so this keeps stepping for up to ten seconds until
        // MainActivity is on top, rather than settling only once.
        host.until("the main screen", () -> host.top() instanceof MainActivity);

        // Paired by index with shown: tapping tabs[i] must leave shown[i] as the visible fragment.
        String[] tabs = {"rb_tab_product", "rb_tab_car", "rb_tab_me", "rb_tab_home"};
        Class<?>[] shown = {ProductFragment.class, CarV2Fragment.class, MeFragment.class, HomeFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            host.tap(tabs[i]);
            assertEquals(shown[i], visibleFragment(host));
        }
    }

    /**
     * Returns the class of the last visible fragment in the manager's list. When none is visible
     * it returns null, which makes the assertEquals fail.
     */
    private static Class<?> visibleFragment(Host host) {
        List<Fragment> fragments = ((MainActivity) host.top()).getSupportFragmentManager().getFragments();
        Class<?> visible = null;
        for (Fragment f : fragments) {
            if (f.isVisible()) {
                visible = f.getClass();
            }
        }
        return visible;
    }
}
