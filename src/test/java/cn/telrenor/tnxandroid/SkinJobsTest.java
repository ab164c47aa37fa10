/*
 * Drives the app through Host against the Store from TestSupport.server(), and checks both the
 * screens and the rows the store records. Every test starts from reset store data with the seed
 * user signed in, launches the app and opens the skin screen with tv_change_car_style. Paying for
 * a skin or a custom skin adds a row to skin_orders whose paid flag is false. The test then sets
 * that flag on the returned JsonObject and reopens the screen to see the unlocked state, so those
 * steps must stay in that order.
 */
package cn.telrenor.tnxandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import cn.telrenor.tnxandroid.ui.activity.ChangeCarSkinActivity;
import cn.telrenor.tnxandroid.ui.activity.CustomSkinActivity;
import host.Host;
import server.Store;

/** Buying, applying and restoring car skins, ordering a custom one; payment stays in force. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp-xxhdpi")
public class SkinJobsTest {
    /**
     * The tests rely on rows returned by this store being the live rows the backend serves, so
     * editing one changes what the app sees on its next request.
     */
    private Store store;

    @Before
    public void setUp() throws Exception {
        // server() must run before loggedIn(), because loggedIn() copies user 1 out of
        // BackendServer.store(), which has to be started and reset first.
        store = TestSupport.server();
        TestSupport.loggedIn();
    }

    /**
     * Walks one preset skin from locked, through an unpaid order, to paid, applied to car 1001 and
     * restored.
     */
    @Test
    public void skinIsUnlockedOnlyOncePaidThenAppliedAndRestored() throws Exception {
        Host host = Host.start().launch();
        host.waitFor(2);
        host.tap("tv_change_car_style");
        // The skin list arrives from a background network call, so await idles the main looper
        // until the name shows or 15 seconds pass.
        TestSupport.await(() -> host.texts().contains("烈焰红"));
        host.tapText("烈焰红");
        assertTrue(host.texts().contains("9.90元解锁该皮肤"));
        // bt_change_skin opens the confirm dialog and tv_sure places the order, and waitFor gives
        // the request time to land in the store.
        host.tap("bt_change_skin").tap("tv_sure").waitFor(2);
        // Index 0 is this test's order, because setUp reset the store and the test has placed no
        // other order.
        JsonObject order = store.table("skin_orders").get(0);
        assertEquals("testudio_skin", order.get("group").getAsString());
        assertEquals("ruby_red", order.getAsJsonObject("comment").get("skin").getAsString());
        // Alipay answers unpaid: nothing is unlocked
        assertFalse(order.get("paid").getAsBoolean());
        // The unpaid order leaves the user on the skin screen with the price label still shown.
        assertTrue(host.top() instanceof ChangeCarSkinActivity);
        assertTrue(host.texts().contains("9.90元解锁该皮肤"));

        // Marks the same row paid, so reopening the list after back() fetches ownership again and
        // shows the "已拥有该皮肤" label.
        order.addProperty("paid", true);
        host.back().tap("tv_change_car_style");
        TestSupport.await(() -> host.texts().contains("烈焰红"));
        host.tapText("烈焰红");
        assertTrue(host.texts().contains("已拥有该皮肤"));
        host.tap("iv_right");
        RecyclerView bought = (RecyclerView) host.find("buy_recycler");
        // The bought list holds two entries, and the new skin is at position 1, so that row's
        // check box is the one clicked before bt_sure.
        assertEquals(2, bought.getAdapter().getItemCount());
        assertEquals("烈焰红", ((TextView) bought.getChildAt(1).findViewById(R.id.tv_custom_name)).getText().toString());
        bought.getChildAt(1).findViewById(R.id.check_car_skin).performClick();
        host.tap("bt_sure");
        TestSupport.await(() -> "切换成功".equals(ShadowToast.getTextOfLatestToast()));
        // Applying writes the skin image path into car 1001's picture field.
        assertTrue(store.car(1001).get("picture").getAsString().endsWith("/model3/ruby_red.png"));

        host.tap("tv_right");
        TestSupport.await(() -> "恢复成功".equals(ShadowToast.getTextOfLatestToast()));
        // tv_right restores the car, which leaves picture as an empty string.
        assertEquals("", store.car(1001).get("picture").getAsString());
    }

    @Test
    public void aCarsFirstSkinIsFreeOnce() throws Exception {
        // Emptying testudio_store before launch lets the car still claim its free skin.
        store.table("testudio_store").clear();
        Host host = Host.start().launch();
        host.waitFor(2);
        host.tap("tv_change_car_style");
        TestSupport.await(() -> host.texts().contains("珍珠白"));
        host.tapText("珍珠白");
        assertTrue(host.texts().contains("免费领取"));
        host.tap("bt_change_skin").tap("tv_sure");
        TestSupport.await(() -> host.texts().contains("已拥有该皮肤"));
        // The claim is stored as row 1 of testudio_store and records car 1001 with skin
        // pearl_white.
        JsonObject gift = store.find("testudio_store", 1);
        assertEquals(1001, gift.get("car").getAsInt());
        assertEquals("pearl_white", gift.get("skin").getAsString());

        // After one free claim, another skin shows the paid price again, so the offer is good once
        // per car.
        host.tapText("深海蓝");
        assertTrue(host.texts().contains("9.90元解锁该皮肤"));
    }

    @Test
    public void customSkinIsOrderedWithFourPhotosAndListedOncePaid() throws Exception {
        Host host = Host.start().launch();
        host.waitFor(2);
        // One temporary image serves all four sides.
        File photo = photo();
        host.tap("tv_change_car_style").tap("img_custom_skin").type("tv_custom_name", "星空紫");
        for (String side : new String[]{"img_front", "img_rear", "img_left", "img_right"}) {
            // answer returns RESULT_OK with the file's Uri to the picker that the side's tap
            // opened.
            host.tap(side).answer(Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        }
        host.tap("tv_pay");
        TestSupport.await(() -> host.texts().contains("确定支付29.90元"));
        // The new custom skin is row 2 of testudio_customs, and its uploaded picture URLs end in
        // the side's name.
        JsonObject custom = store.find("testudio_customs", 2);
        assertEquals("星空紫", custom.get("name").getAsString());
        for (String side : new String[]{"pic_front", "pic_rear", "pic_left", "pic_right"}) {
            assertTrue(side, custom.get(side).getAsString().endsWith("/" + side + ".png"));
        }

        // WeChat is not installed: the order stays unpaid, the screen stays
        host.tap("cell_order_pay_weixin").tap("tv_sure");
        JsonObject order = store.table("skin_orders").get(0);
        assertEquals("testudio_custom", order.get("group").getAsString());
        // The order points back at the custom row by its id, sent as the string "2".
        assertEquals("2", order.getAsJsonObject("comment").get("id").getAsString());
        assertFalse(order.get("paid").getAsBoolean());
        assertTrue(host.top() instanceof CustomSkinActivity);
        // While the order is unpaid, the custom skin stays out of the list opened by iv_right.
        host.back().tap("iv_right");
        assertFalse(host.texts().contains("星空紫"));

        // Once the order row is marked paid, the list shows the custom skin and the row's stat
        // becomes 2.
        order.addProperty("paid", true);
        host.back().tap("iv_right");
        assertTrue(host.texts().contains("星空紫"));
        assertEquals(2, custom.get("stat").getAsInt());
    }

    /**
     * Checks that validation runs in order: the name comes first, then at least two photos, and
     * only then the duplicate-name check on the server.
     */
    @Test
    public void customSkinNeedsANewNameAndTwoPhotos() throws Exception {
        Host host = Host.start().launch();
        host.waitFor(2);
        File photo = photo();
        host.tap("tv_change_car_style").tap("img_custom_skin").tap("tv_pay");
        assertEquals("定制皮肤名称不能为空", ShadowToast.getTextOfLatestToast());
        host.type("tv_custom_name", "曜石黑").tap("img_front").answer(Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        host.tap("tv_pay");
        assertEquals("至少上传两张车辆图片", ShadowToast.getTextOfLatestToast());

        host.tap("img_rear").answer(Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo))).tap("tv_pay");
        // The duplicate-name answer comes back over the network, so the test waits for the toast,
        // and the table still holds its single row afterwards.
        TestSupport.await(() -> "该颜色名称已存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, store.table("testudio_customs").size());
    }

    /**
     * Writes a 64x48 single-colour bitmap to a temporary PNG; PNG is lossless, so the quality
     * argument of 100 has no effect.
     */
    private static File photo() throws Exception {
        File file = File.createTempFile("car", ".png");
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(120, 60, 200));
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
