/*
 * Checks the application's start-up state and the preference keys the user manager keeps. Both
 * tests read the same SharedPreferences file through PreferenceUtil, which is where widgets look
 * for the login state.
 */
package cn.telrenor.tnxandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.cxz.baselibs.app.BaseApp;
import com.cxz.baselibs.bean.LoginBean;
import com.cxz.baselibs.utils.PreferenceUtil;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.telrenor.tnxandroid.app.App;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void applicationStartsLoggedOut() {
        // Robolectric creates the manifest's application class, so the static manager exists
        // before any test code runs.
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        assertNotNull(App.getAppInstance().draftsBox);
        assertNotNull(App.manager);
        assertFalse(App.manager.isLogin());
        assertEquals("", App.manager.getToken());
    }

    @Test
    public void userManagerWritesAndClearsTheKeysWidgetsRead() {
        LoginBean bean = new Gson().fromJson("{\"token\":\"t1\",\"id\":7,\"is_tesla\":true,\"is_valid\":true}", LoginBean.class);
        // saveUserInfo and setCurrentCarId write the keys the asserts below read straight from the
        // preferences file.
        BaseApp.manager.saveUserInfo(bean);
        BaseApp.manager.setCurrentCarId("1001");
        assertTrue(PreferenceUtil.getBoolean("app_isLogin", false));
        assertTrue(PreferenceUtil.getBoolean("is_tesla", false));
        assertEquals("t1", PreferenceUtil.getString("app_token", ""));
        assertEquals("1001", PreferenceUtil.getString("app_current_car_id", ""));

        // user/me/ carries no token: the stored one stays
        BaseApp.manager.saveUserInfo(new Gson().fromJson("{\"id\":7,\"is_tesla\":true}", LoginBean.class));
        assertEquals("t1", BaseApp.manager.getToken());

        // The defaults below are the opposite values (true and "x"). Reading false and ""
        // therefore proves quitLogin writes blank values instead of removing the keys.
        BaseApp.manager.quitLogin();
        assertFalse(PreferenceUtil.getBoolean("app_isLogin", true));
        assertFalse(PreferenceUtil.getBoolean("is_tesla", true));
        assertEquals("", PreferenceUtil.getString("app_token", "x"));
        assertEquals("", PreferenceUtil.getString("app_current_car_id", "x"));
    }
}
