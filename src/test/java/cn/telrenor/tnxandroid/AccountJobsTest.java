/*
 * Runs the account flows end to end under Robolectric: the terms dialog, sign-in through the car
 * maker's web page, WeChat and Douyin, logout, profile edits, binding, account deletion, referral
 * codes and watch sign-in by QR code. Before each test, setUp takes a Store from
 * TestSupport.server(), trims it, and only then starts a Host. Each test then taps views by their
 * id names and checks what is shown, the latest toast, App.manager and the Store's JSON records.
 * Network results arrive asynchronously, so the checks that follow them wait through until.
 * cameraSees sets a system property, which tearDown clears.
 */
package cn.telrenor.tnxandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.bytedance.sdk.open.aweme.authorize.model.Authorization;
import com.cxz.baselibs.app.UserManager;
import com.cxz.baselibs.bean.LoginBean;
import com.cxz.baselibs.utils.PreferenceUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.function.BooleanSupplier;

import cn.telrenor.tnxandroid.app.App;
import cn.telrenor.tnxandroid.ui.activity.ChangeNameActivity;
import cn.telrenor.tnxandroid.ui.activity.CommonWebViewActivity;
import cn.telrenor.tnxandroid.ui.activity.EditUserInformationActivity;
import cn.telrenor.tnxandroid.ui.activity.LoginActivity;
import cn.telrenor.tnxandroid.ui.activity.LoginQRActivity;
import cn.telrenor.tnxandroid.ui.activity.LoginWebActivity;
import cn.telrenor.tnxandroid.ui.activity.MainActivity;
import cn.telrenor.tnxandroid.ui.activity.RegisterActivity;
import cn.telrenor.tnxandroid.ui.activity.UnRegisterAccountActivity;
import cn.telrenor.tnxandroid.utils.CodeUtils;
import host.Host;
import server.Store;

/**
 * The fixed screen qualifiers give every test the same layout. Native graphics lets Bitmap really
 * encode and decode, which the QR and avatar PNGs need.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h731dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountJobsTest {
    /**
     * The backend's data. Tests edit records in it before launching to set a scene, and read
     * records afterwards to see what the app sent.
     */
    private Store store;
    private Host host;

    @Before
    public void setUp() throws Exception {
        store = TestSupport.server();
        // no charge under way: the Car tab's poll of it can outlive a test and toast into the next
        store.table("charge_orders").remove(store.find("charge_orders", 504));
        host = Host.start();
    }

    @After
    public void tearDown() {
        // Without this, a later test's scanner would still read the image path set by cameraSees.
        System.clearProperty("qr.image");
    }

    /** Waits for a network result to show, then follows what it opens or closes. */
    private void until(BooleanSupplier shown) {
        TestSupport.await(shown);
        host.settle();
    }

    private boolean shows(String text) {
        // The match is an exact match against whole texts, not a substring search.
        return host.texts().contains(text);
    }

    private static boolean toast(String text) {
        // Only the most recent toast is compared. Any earlier toast replaced by a later one no
        // longer counts.
        return text.equals(ShadowToast.getTextOfLatestToast());
    }

    private static String loaded(Activity activity) {
        // Returns the last URL loaded into this activity's web_view, or null if nothing has been
        // loaded.
        return shadowOf((WebView) activity.findViewById(R.id.web_view)).getLastLoadedUrl();
    }

    private static int tab(Activity main) {
        // The tests expect tab 0 after a fresh start and tab 1 after a logout.
        return ((ViewPager2) main.findViewById(R.id.main_view_pager)).getCurrentItem();
    }

    /** The QR camera stand-in sees this code. */
    private static void cameraSees(String text) throws Exception {
        File code = new File(RuntimeEnvironment.getApplication().getCacheDir(), "qr.png");
        try (OutputStream out = new FileOutputStream(code)) {
            CodeUtils.createQrcode(text).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The image's absolute path goes into the qr.image property.
        System.setProperty("qr.image", code.getAbsolutePath());
    }

    private JsonObject user(int id) {
        // Returns the store's record itself. Tests edit it before launch (is_valid at 513) and
        // read it after requests, so its contents follow the store.
        return store.user(id);
    }

    @Test
    public void job1_termsAreReadThenAccepted() {
        // On a first launch the terms dialog is showing. tapLink taps the named span inside
        // tv_content's text.
        host.launch().tapLink("tv_content", "《蓝途达隐私策略和条款》");
        assertTrue(host.top() instanceof CommonWebViewActivity);
        assertEquals("https://app.example/privacy/", loaded(host.top()));
        host.back().tapLink("tv_content", "《蓝途达用户许可协议》");
        assertEquals("https://app.example/license/", loaded(host.top()));
        host.back();
        // Coming back from the web page leaves the terms dialog up, because nothing has been
        // accepted yet.
        assertTrue(shows("用户协议与隐私政策"));
    }

    @Test
    public void job2_signInWithTheCarMakerAccountLastsOverARestart() {
        // tv_sure accepts the terms and check_box ticks the agreement. Without the tick, login is
        // refused (see signInWaitsForTheTickedAgreementAndTheApp).
        host.launch().tap("tv_sure").tap("tab_my").tap("check_box").tap("user_login");
        assertTrue(host.top() instanceof LoginWebActivity);
        String page = shadowOf((WebView) host.top().findViewById(R.id.login_web_view)).getLastLoadedUrl();
        assertTrue(page, page.contains("/oauth2/v3/authorize?"));
        // the browser's part: after signing in, the page redirects to the callback with the code
        host.navigate("/void/callback?code=tesla-code-driver&state=s");
        // Exchanging the code makes user 1 current.
        until(() -> host.top() instanceof MainActivity);
        assertEquals(1, App.manager.getUserId());
        host.tap("tab_car");
        until(() -> shows("小红"));

        while (host.top() != null) host.back();
        UserManager afterRestart = new UserManager();
        assertTrue(afterRestart.isLogin());
        assertEquals(user(1).get("token").getAsString(), afterRestart.getToken());
        host.launch();
        assertTrue(host.top() instanceof MainActivity);
        // A relaunch goes straight to the main screen on its first tab, with no terms dialog and
        // no login.
        assertEquals(0, tab(host.top()));
    }

    @Test
    public void job3_weChatSignInOpensANewAccountWithoutCar() {
        // Installing the WeChat package first matters: without it the app shows a not-installed
        // toast instead of starting the request.
        host.install("com.tencent.mm").launch().tap("tv_sure").tap("tab_my").tap("check_box").tap("weixin_login");
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "wechat-code-fan";
        resp.state = "none";
        // Delivers the response as the SDK callback would. The store knows this code as user 2.
        host.wechat(resp);
        until(() -> host.top() instanceof MainActivity);
        assertEquals(2, App.manager.getUserId());
        assertFalse(App.manager.getIsTesla());
        host.tap("tab_car");
        // For an account without a car, the car tab offers an exit button instead of a car.
        assertTrue(host.texts().toString(), shows("退出"));
    }

    @Test
    public void job4_logOutFromTheMyTab() {
        TestSupport.loggedIn();
        // android:button1 is the positive button of the confirm dialog.
        host.launch().tap("tab_my").tap("my_fr_logout").tap("android:button1");
        assertFalse(App.manager.isLogin());
        // After logout the token reads as an empty string, not null.
        assertEquals("", App.manager.getToken());
        assertTrue(host.top() instanceof LoginActivity);
    }

    @Test
    public void job5_nicknameAndAvatarAreChanged() throws Exception {
        TestSupport.loggedIn();
        host.launch().tap("tab_my").tap("edit_user_info");
        assertTrue(shows("小特车主"));
        host.tap("linear_name");
        assertTrue(host.top() instanceof ChangeNameActivity);
        host.type("edit_name", "红色小特").tap("bt_save");
        until(() -> host.top() instanceof EditUserInformationActivity);
        assertTrue(shows("红色小特"));
        // The new nickname is saved on the server in the user's wxprofile.
        assertEquals("红色小特", user(1).getAsJsonObject("wxprofile").get("nickname").getAsString());

        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "face.png");
        try (OutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // answer returns RESULT_OK with the file Uri to the picker the tap opened, as if the
        // picture had been chosen.
        host.tap("linear_icon").answer(Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        until(() -> toast("修改头像成功"));
        // Only the file extension of the uploaded image's URL is checked.
        assertTrue(user(1).getAsJsonObject("wxprofile").get("headimg").getAsString().endsWith(".png"));
        host.back();
        until(() -> shows("红色小特"));
    }

    @Test
    public void job5_douyinIsUnboundThenBoundAgain() {
        TestSupport.loggedIn();
        host.launch().tap("tab_my").tap("edit_user_info");
        // Waits for the server's binding state to be shown before tapping.
        until(() -> ((TextView) host.find("user_dy")).getText().toString().equals("已绑定"));
        host.tap("linear_bind_dy").tap("tv_sure");
        until(() -> toast("解绑成功"));
        // The unbind removes the douyin entry from the user's codes.
        assertFalse(user(1).getAsJsonObject("codes").has("douyin"));

        host.tap("edit_user_info").waitFor(1);
        assertEquals("未绑定", ((TextView) host.find("user_dy")).getText().toString());
        host.tap("linear_bind_dy");
        Authorization.Response resp = new Authorization.Response();
        resp.authCode = "douyin-code-new";
        // This flow is given state "bind", while the sign-in in douyinSignsTheOwnerIn… passes no
        // state.
        resp.state = "bind";
        host.douyin(resp);
        until(() -> toast("绑定成功"));
        assertEquals("douyin-code-new", user(1).getAsJsonObject("codes").get("douyin").getAsString());
    }

    @Test
    public void job6_accountDeletionIsRequested() {
        TestSupport.loggedIn();
        host.launch().tap("tab_my").tap("edit_user_info").tap("linear_cancellation");
        assertTrue(host.top() instanceof UnRegisterAccountActivity);
        host.tap("tv_unregister").tap("tv_sure");
        until(() -> toast("提交成功"));
        // Exactly one deletion request was recorded.
        assertEquals(1, store.table("unregisters").size());
        host.tap("linear_cancellation");
        // Opening the page again shows that the request is already filed.
        until(() -> shows("已申请"));
    }

    @Test
    public void job7_referralCodeIsEntered() {
        TestSupport.loggedIn();
        host.launch().tap("tab_my").tap("write_invitation_code").tap("bt_sure");
        // The empty code is refused without a network call, so the toast is checked at once.
        assertTrue(toast("请先输入引荐码"));
        host.type("edit_invitation_code", "driver42").tap("bt_sure");
        host.tap("write_invitation_code");
        // The saved code comes back as the field's hint when the sheet reopens.
        until(() -> "driver42".equals(String.valueOf(((EditText) host.find("edit_invitation_code")).getHint())));
        assertEquals("driver42", user(1).getAsJsonObject("profile").get("referral_code").getAsString());
    }

    @Test
    public void job7_sharedReferralLinkOpensTheSheetPrefilled() {
        TestSupport.loggedIn();
        // shared from the car maker's app while this app isn't running
        String shared = "使用我的引荐码链接购买全新Tesla https://www.tesla.cn/referral/xiaote88";
        // Setting the package makes the share resolve to this app. The app is not launched
        // beforehand, so the share is what starts it.
        host.open(new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, shared)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName()));
        // The whole shared text is prefilled as it was given.
        assertEquals(shared, ((EditText) host.find("edit_invitation_code")).getText().toString());
        host.tap("bt_sure");
        // The code stored is only the last path segment of the link.
        until(() -> "xiaote88".equals(user(1).getAsJsonObject("profile").get("referral_code").getAsString()));
    }

    @Test
    public void job8_watchIsSignedInByScanningItsCode() throws Exception {
        TestSupport.loggedIn();
        cameraSees("watch-7f3a");
        // Opens the third entry (index 2) of the drawer's tool list, which is the QR scanner.
        host.launch().tap("menu_btn").item("left_menu_tools", 2);
        assertTrue(host.top() instanceof LoginQRActivity);
        // Once the scanned code is looked up, the device name from the qr_auths record is shown.
        until(() -> shows("Watch/1.0"));
        host.tap("tv_qr_confirm");
        until(() -> toast("登录成功"));
        // The confirmed record is now linked to user 1.
        assertEquals(1, store.find("qr_auths", "watch-7f3a").get("user").getAsInt());
        assertTrue(host.top() instanceof MainActivity);
    }

    @Test
    public void declinedTermsCloseTheApp() {
        host.launch().tap("tv_cancel");
        // Declining finishes the app, leaving no activity.
        assertNull(host.top());
        // The agreement flag is never written.
        assertFalse(PreferenceUtil.getBoolean("user_is_agree", false));
    }

    @Test
    public void signInWaitsForTheTickedAgreementAndTheApp() {
        String tick = "请勾选下方“同意《用户协议》和《隐私条款》”再登录";
        host.launch().tap("tv_sure").tap("tab_my").tap("user_login");
        // Without the tick, the agreement toast comes first.
        assertTrue(toast(tick));
        host.tap("weixin_login");
        // The WeChat button checks for the installed app before the tick, because this toast
        // differs from the one above.
        assertTrue(toast("您还未安装微信"));
        // Douyin is installed, so its button falls through to the agreement check.
        host.install("com.ss.android.ugc.aweme").tap("douyin_login");
        assertTrue(toast(tick));
        assertTrue(host.top() instanceof LoginActivity);

        host.tap("btn_register");
        assertTrue(host.top() instanceof RegisterActivity);
        // Loading the success page closes registration and goes back to login.
        host.navigate("https://app.example/register/success/");
        assertTrue(host.top() instanceof LoginActivity);
    }

    @Test
    public void douyinSignsTheOwnerInAfterWeChatAnswersWithoutAnAccount() {
        host.launch().tap("tv_sure").tap("tab_my").tap("check_box");
        SendAuth.Resp cancelled = new SendAuth.Resp();
        cancelled.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        // A cancelled response leaves the login screen as it was, without any request.
        host.wechat(cancelled);
        assertTrue(host.top() instanceof LoginActivity);
        SendAuth.Resp unknown = new SendAuth.Resp();
        unknown.code = "wechat-code-expired";
        unknown.state = "none";
        host.wechat(unknown);
        // The store does not know this code, and the app shows the server's error text.
        until(() -> toast("登录失败，授权码无效或已过期。"));
        assertFalse(App.manager.isLogin());

        Authorization.Response douyin = new Authorization.Response();
        douyin.authCode = "douyin-code-driver";
        // This Douyin code maps to user 1, the car owner.
        host.douyin(douyin);
        until(() -> host.top() instanceof MainActivity);
        assertEquals(1, App.manager.getUserId());
        assertTrue(App.manager.getIsTesla());
    }

    @Test
    public void expiredCarMakerSignInOffersOnlyThatSignIn() {
        // is_valid must be changed before loggedIn so the app reads the lapsed state.
        user(1).addProperty("is_valid", false);
        TestSupport.loggedIn();
        host.open(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        assertEquals(View.GONE, host.top().findViewById(R.id.weixin_login).getVisibility());
        assertEquals(View.GONE, host.top().findViewById(R.id.douyin_login).getVisibility());
        // Only the car maker's sign-in stays visible.
        assertTrue(host.find("user_login").isShown());
    }

    @Test
    public void logoutFromTheCarTabAndFromSettings() {
        // deepCopy keeps the store's user 2 intact. Removing codes gives a signed-in account
        // without linked sign-ins.
        JsonObject fan = user(2).deepCopy();
        fan.remove("codes");
        App.manager.saveUserInfo(new Gson().fromJson(fan, LoginBean.class));
        host.launch();
        until(() -> shows("退出"));
        host.tap("tv_to_login").tap("android:button1");
        assertFalse(App.manager.isLogin());
        // After logging out from the car tab, the app stays on MainActivity at tab 1.
        assertEquals(1, tab(host.top()));

        TestSupport.loggedIn();
        host.tap("tab_my").tap("my_fr_set").tap("my_fr_logout").tap("android:button1");
        assertFalse(App.manager.isLogin());
        assertTrue(host.top() instanceof MainActivity);
        assertEquals(1, tab(host.top()));
    }

    @Test
    public void weChatOfAnotherAccountIsNotBound() {
        // Removing wxprofile 1 and the wechat code leaves user 1 without WeChat. The wait at 545
        // is for the Douyin row, which stays bound.
        store.table("wxprofiles").remove(store.find("wxprofiles", 1));
        user(1).getAsJsonObject("codes").remove("wechat");
        TestSupport.loggedIn();
        host.install("com.tencent.mm").launch().tap("tab_my").tap("edit_user_info");
        until(() -> shows("已绑定"));
        assertEquals("未绑定", ((TextView) host.find("user_wx")).getText().toString());
        host.tap("linear_bind_wx");
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "wechat-code-fan";
        resp.state = "wx_bind_my";
        host.wechat(resp);
        // This WeChat code belongs to user 2, so the server refuses to bind it to user 1.
        until(() -> toast("该微信已绑定其他账号。"));
        assertTrue(host.top() instanceof EditUserInformationActivity);
        // Nothing was bound to user 1.
        assertFalse(user(1).getAsJsonObject("codes").has("wechat"));
    }

    @Test
    public void watchSignInNeedsAnAccountAndAFreshCode() throws Exception {
        cameraSees("watch-7f3a");
        // Marks the watch code as already claimed by user 2, so it no longer counts as fresh.
        store.find("qr_auths", "watch-7f3a").addProperty("user", 2);
        host.launch().tap("tv_sure").tap("tab_car").tap("menu_btn").item("left_menu_tools", 2);
        // While signed out, the scanner entry sends the user to login instead of the camera.
        assertTrue(toast("请先登录"));
        assertTrue(host.top() instanceof LoginActivity);

        host.back();
        TestSupport.loggedIn();
        // After going back, the drawer entry is used again with user 1 now signed in.
        host.item("left_menu_tools", 2);
        until(() -> toast("二维码已失效，请在手表上刷新后重新扫码。"));
        // The confirmation panel stays hidden for a stale code.
        assertEquals(View.GONE, host.top().findViewById(R.id.qr_auth_layout).getVisibility());
    }
}
