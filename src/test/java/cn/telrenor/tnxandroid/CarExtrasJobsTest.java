/*
 * Tests the charging-history map, adding and removing the home charger, its Wi-Fi help pages and
 * the mail that asks for its password, and licence plates with their binding to cars. Before each
 * test the app is launched already signed in. The scanner and the Wi-Fi page read their input from
 * the system properties qr.image and wallconnector.url, which tearDown clears. Results are checked
 * in the shown texts, the latest toast, the Store's tables and the intents the app sends outside
 * through host.external.
 */
package cn.telrenor.tnxandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.webkit.WebView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.cxz.baselibs.utils.PreferenceUtil;
import com.google.gson.JsonObject;

import org.junit.After;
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
import java.util.Collections;
import java.util.List;

import cn.telrenor.tnxandroid.ui.activity.ChargingPileHelpActivity;
import cn.telrenor.tnxandroid.ui.activity.TeslaChargingPileActivity;
import cn.telrenor.tnxandroid.utils.CodeUtils;
import host.Host;
import server.BackendServer;
import server.Store;

/** The charging-history map, the home charger and its Wi-Fi help, licence plates. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp-xxhdpi")
public class CarExtrasJobsTest {
    private Store store;
    private Host host;

    @Before
    public void setUp() throws Exception {
        store = TestSupport.server();
        TestSupport.loggedIn();
        // The store is built and the login saved before the launch, so the first screen already
        // shows the owner's cars.
        host = Host.start().launch();
    }

    @After
    public void tearDown() {
        System.clearProperty("qr.image");
        // Both properties are read by the app, so leaving them set would change a later test's
        // scan or help page.
        System.clearProperty("wallconnector.url");
    }

    @Test
    public void chargingHistoryMapMarksWhereTheCarCharged() {
        host.tap("sheet_top_left_item").tap("tv_history_map");
        BaiduMap map = ((MapView) host.find("history_map_view")).getMap();
        // Counts only the markers inside the map's status limit.
        List<Marker> markers = map.getMarkersInBounds(map.getMapStatusLimit());
        // the three charges of the current car 1001, not the one of car 1002
        assertEquals(3, markers.size());
        // The markers come in order, and the coordinates are checked to 1e-6 degrees.
        assertEquals(40.00462, markers.get(0).getPosition().latitude, 1e-6);
        assertEquals(116.32255, markers.get(2).getPosition().longitude, 1e-6);
    }

    @Test
    public void homeChargerIsRegisteredByItsScannedCodeAndRemoved() throws Exception {
        // The scanner decodes this temporary PNG, so the serial appears in psw_edit.
        System.setProperty("qr.image", qrImage("PGT22445566778").getPath());
        host.tap("tab_my").tap("my_home_charging").tap("tv_add_charging").tap("add_coupon_scan").waitFor(1);
        assertEquals("PGT22445566778", ((android.widget.TextView) host.find("psw_edit")).getText().toString());
        host.tap("tv_sure");
        // Collections.frequency counts exact "Tesla" entries: one for the existing charger and one
        // for the new one.
        assertEquals(2, Collections.frequency(host.texts(), "Tesla"));
        assertEquals("PGT22445566778", store.find("home_chargers", 2).get("serial_no").getAsString());
        // The app also caches its charger list under the preference key charger_pile.
        assertTrue(PreferenceUtil.getString("charger_pile", "").contains("PGT22445566778"));

        host.tap("iv_delete").tap("tv_sure");
        assertEquals(1, Collections.frequency(host.texts(), "Tesla"));
        assertEquals(1, store.table("home_chargers").size());
    }

    @Test
    public void homeChargerNeedsASerialNotRegisteredYet() {
        // An empty serial is refused before any request.
        host.tap("tab_my").tap("my_home_charging").tap("tv_add_charging").tap("tv_sure");
        assertEquals("请输入序列号", ShadowToast.getTextOfLatestToast());
        // The lower-case serial matches a charger that is already registered, and the server's
        // refusal is awaited.
        host.type("psw_edit", "pgt21345678901").tap("tv_sure");
        TestSupport.await(() -> "该充电桩已添加。".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, store.table("home_chargers").size());
        assertEquals(1, Collections.frequency(host.texts(), "Tesla"));
    }

    @Test
    public void wallConnectorPageOpensWhenThePhoneJoinsItsWifi() {
        // The app opens whatever page this property names.
        String page = BackendServer.baseUrl() + "wallconnector/";
        System.setProperty("wallconnector.url", page);
        host.tap("iv_charging_pile").tap("tv_wifi_setting");
        // host.external holds the intents the app sent outside itself, and the last one opened the
        // Wi-Fi settings.
        assertEquals(android.provider.Settings.ACTION_WIFI_SETTINGS, last(host.external).getAction());
        // Joining an unrelated network leaves the help screen open.
        host.joinWifi("HomeNet");
        assertTrue(host.top() instanceof ChargingPileHelpActivity);

        // Only a network whose name starts as the charger's does opens the charger page.
        host.joinWifi("TeslaWallConnector_1A2B3C");
        assertTrue(host.top() instanceof TeslaChargingPileActivity);
        WebView web = (WebView) host.find("tesla_web");
        assertEquals(page, shadowOf(web).getLastLoadedUrl());
        host.tap("tv_ota");
        // The OTA button loads the same page with "ota" appended.
        assertEquals(page + "ota", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void wallConnectorPasswordIsAskedForByMail() {
        host.tap("iv_charging_pile").tap("tv_book").tap("tv_sure");
        Intent mail = last(host.external);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // The password request goes out as a mailto intent to the fixed address.
        assertEquals("mailto:CNhomecharging@tesla.com", mail.getDataString());
    }

    @Test
    public void plateIsGivenToACarAndUnbound() {
        host.tap("tab_my").tap("my_car");
        assertTrue(host.texts().containsAll(java.util.Arrays.asList("小红", "京AD12345", "小白", "立即绑定")));
        // tapText taps whatever view shows exactly this text.
        host.tapText("立即绑定");
        typePlate("沪BD12345");
        TestSupport.await(() -> host.texts().contains("沪BD12345"));
        // Plate record 2 now holds the typed number.
        assertEquals("沪BD12345", store.find("license_plates", 2).get("number").getAsString());

        host.tapText("解除绑定").tap("tv_sure");
        // Waits until the unbound plate disappears from the list.
        TestSupport.await(() -> !host.texts().contains("京AD12345"));
        // the car stays on the list without its plate
        assertEquals("", store.find("license_plates", 1).get("number").getAsString());
        assertEquals(2, store.table("license_plates").size());
    }

    @Test
    public void plateWithoutACarHoldsBackAddingAndAPlateIsAddedOnce() {
        host.tap("tab_my").tap("my_car").tap("tv_bind_car");
        // Typing a plate that already exists gives a toast, and no row is added.
        typePlate("京AD12345");
        assertEquals("该车牌已添加。", ShadowToast.getTextOfLatestToast());
        assertEquals(2, store.table("license_plates").size());

        host.tap("iv_right");
        typePlate("粤BF67890");
        TestSupport.await(() -> host.texts().contains("粤BF67890"));
        // A plate added without a car keeps a null car field.
        assertTrue(store.find("license_plates", 3).get("car").isJsonNull());
        // until that plate is bound to a car, no more can be added
        assertFalse(host.top().findViewById(R.id.tv_bind_car).isShown());
        assertFalse(host.top().findViewById(R.id.iv_right).isShown());
    }

    /** Types a plate on the plate keyboard and confirms it. */
    private void typePlate(String plate) {
        // Each character is one key on the plate keyboard. Province characters and letters are
        // single chars, so toCharArray yields one tap per key.
        for (char c : plate.toCharArray()) host.tapText(String.valueOf(c));
        host.tapText("确定");
    }

    private static Intent last(List<Intent> intents) {
        // Returns the newest intent. An empty list throws IndexOutOfBoundsException.
        return intents.get(intents.size() - 1);
    }

    private static File qrImage(String text) throws Exception {
        // createTempFile gives each call a new file name.
        File file = File.createTempFile("code", ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            CodeUtils.createQrcode(text).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
