/*
 * Launches the app against a reset backend with no signed-in user. It checks the terms dialog on
 * SplashActivity, then MainActivity with its pager on page index 1, and the My tab sending a
 * logged-out user to LoginActivity.
 */
package cn.telrenor.tnxandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.viewpager2.widget.ViewPager2;

import com.cxz.baselibs.utils.PreferenceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.telrenor.tnxandroid.app.App;
import cn.telrenor.tnxandroid.ui.activity.LoginActivity;
import cn.telrenor.tnxandroid.ui.activity.MainActivity;
import cn.telrenor.tnxandroid.ui.activity.SplashActivity;
import host.Host;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private Host host;

    @Before
    public void setUp() throws Exception {
        // The returned Store is unused; the call is kept for its reset of the app's static fields
        // and the backend's seed data.
        TestSupport.server();
        host = Host.start().launch();
    }

    @Test
    public void firstStartAsksForTheTermsThenOpensTheForumTab() {
        assertTrue(host.top() instanceof SplashActivity);
        assertTrue(host.texts().contains("用户协议与隐私政策"));
        host.tap("tv_sure");
        // Agreeing stores user_is_agree as true in PreferenceUtil.
        assertTrue(PreferenceUtil.getBoolean("user_is_agree", false));
        assertTrue(host.top() instanceof MainActivity);
        ViewPager2 pager = host.top().findViewById(R.id.main_view_pager);
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void myTabOpensLoginWhileLoggedOut() {
        // tv_sure accepts the terms first, because until then the splash screen stays on top.
        host.tap("tv_sure").tap("tab_my");
        assertFalse(App.manager.isLogin());
        assertTrue(host.top() instanceof LoginActivity);
        // Going back from login, without signing in, returns to MainActivity.
        host.back();
        assertTrue(host.top() instanceof MainActivity);
    }
}
