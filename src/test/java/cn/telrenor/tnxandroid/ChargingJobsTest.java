/*
 * Robolectric tests that drive the app through `Host`, which taps and types into views by their id
 * names, against an in-process `Store` of JSON table rows seeded by `TestSupport`. Each test
 * starts with a fresh server, a logged-in user and a launched app. It then acts in the UI and
 * checks or changes `Store` rows directly. A change such as marking a deposit paid has to happen
 * before the app's next request, or the app keeps seeing the old row. `camera` must run before the
 * scan tap, and `tearDown` clears what it set.
 */
package cn.telrenor.tnxandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.tencent.mm.opensdk.modelpay.PayResp;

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
import java.util.List;

import cn.telrenor.tnxandroid.ui.activity.ChargeOrderDetailActivity;
import cn.telrenor.tnxandroid.ui.activity.ChargePayActivity;
import cn.telrenor.tnxandroid.ui.activity.ChargingDetailsActivity;
import cn.telrenor.tnxandroid.ui.activity.GroundUnlockActivity;
import cn.telrenor.tnxandroid.ui.activity.InvoiceActivity;
import cn.telrenor.tnxandroid.ui.activity.MainActivity;
import host.Host;
import server.Store;

/** Scan to charge, follow and stop a charge, orders, invoices, ground locks, honours, coupons, deposits. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h2000dp")
public class ChargingJobsTest {
    /**
     * Charger code that the fixture knows; it opens a pay screen for `STATION`, and a second scan
     * is refused once `charging()` has added an order.
     */
    private static final String CHARGER = "https://qr.charging.example/ev/310101021-01";
    private static final String STATION = "人民广场地下停车场充电站";
    private Store store;
    private Host host;

    @Before
    public void setUp() throws Exception {
        // Rows read and edited through `store` are the ones the app's requests see, so edits made
        // in a test reach the app on its next call.
        store = TestSupport.server();
        TestSupport.loggedIn();
        host = Host.start().launch();
    }

    @After
    public void tearDown() {
        host.quit();
        // The scanner reads the image path from this property, so clearing it keeps one test's QR
        // picture out of the next test.
        System.clearProperty("qr.image");
    }

    @Test
    public void scansAChargerPaysTheDepositByWeChatWithACouponAndCharges() throws Exception {
        camera(CHARGER);
        host.tap("tab_station").tap("map_charge_button");
        assertTrue(host.top() instanceof ChargePayActivity);
        shows(STATION);
        JsonObject order = last("charge_orders");

        // Two taps start the charge and confirm. The order row is already taken so its state can
        // be watched before and after payment.
        host.tap("tv_start_charging").tap("tv_sure");
        host.tap("tv_pay_other_type").tap("cell_order_pay_weixin").tap("pay_item_button");
        shows("已使用满50元送5元充电优惠券");
        host.tap("tv_sure");
        JsonObject deposit = last("deposits");
        // With WeChat and coupon 1 the deposit is 50.00, while the Alipay path below leaves
        // 100.00.
        assertEquals("50.00", deposit.get("price").getAsString());
        assertEquals(2, deposit.get("pay_type").getAsInt());
        assertEquals(1, deposit.get("coupon").getAsInt());
        // WeChat is not there to pay: nothing starts
        assertTrue(host.top() instanceof ChargePayActivity);
        assertEquals(0, order.get("startChargeSeqStat").getAsInt());

        // The row is marked paid before WeChat answers, because the app's check after the answer
        // must find it paid to start the charge.
        deposit.addProperty("paid", true);
        host.wechatAnswers(".wxapi.WXPayEntryActivity", paid());
        assertTrue(host.top() instanceof ChargingDetailsActivity);
        // The order's `startChargeSeqStat` goes from 0 to 2 only after the paid answer, and coupon
        // 1's `stat` becomes 3.
        assertEquals(2, order.get("startChargeSeqStat").getAsInt());
        assertEquals(3, store.find("charge_coupons", 1).get("stat").getAsInt());
    }

    @Test
    public void followsTheChargeFromTheMapAndStopsIt() {
        JsonObject order = charging();
        host.tap("tab_station");
        // The map card shows the 30 kWh that `charging()` puts on the order, so a text starting
        // "30.0" proves the map read that order.
        assertTrue(host.texts().toString(), host.texts().stream().anyMatch(t -> t.startsWith("30.0")));
        host.tap("map_order_view");
        assertTrue(host.top() instanceof ChargingDetailsActivity);
        shows(STATION);

        host.tap("over_charging").tap("tv_over_charging");
        assertTrue(host.top() instanceof ChargeOrderDetailActivity);
        shows("已结束");
        assertEquals(4, order.get("startChargeSeqStat").getAsInt());
        // Example: if `totalMoney` were 48.5, the refund would be 100 − 48.5 = 51.5, formatted as
        // "51.50". This must equal the price of the order's first refund.
        double refund = 100 - order.get("totalMoney").getAsDouble();
        assertEquals(String.format("%.2f", refund), order.getAsJsonArray("refunds").get(0).getAsJsonObject().get("price").getAsString());
    }

    @Test
    public void aChargeThatEndsWhileFollowedOpensItsOrder() {
        JsonObject order = charging();
        host.tap("tab_station").tap("map_order_view");
        assertTrue(host.top() instanceof ChargingDetailsActivity);
        // This changes only the stored row. The screen learns of it by polling, which the loop
        // below allows up to 15 s of real time to do.
        order.addProperty("startChargeSeqStat", 4);
        // the screen asks for the order every 10 s of real time
        long end = System.currentTimeMillis() + 15000;
        while (!(host.top() instanceof ChargeOrderDetailActivity) && System.currentTimeMillis() < end) host.waitFor(1);
        assertTrue(host.top() instanceof ChargeOrderDetailActivity);
    }

    @Test
    public void reviewsOrdersPaysWhatIsOwedAndGoesToComment() {
        host.tap("tab_my").tap("my_fr_my_order");
        // Row 2 of the list is order 502, which still owes 8.8, so paying it creates an 8.80
        // deposit.
        shows("¥48.0", "¥108.8");
        openOrder(2);
        shows("待支付", "¥8.8", "立即支付");

        host.tap("order_detail_bottom_button").tap("cell_order_pay_weixin").tap("tv_sure");
        JsonObject deposit = last("deposits");
        assertEquals("8.80", deposit.get("price").getAsString());
        JsonObject order = store.find("charge_orders", 502);
        // The debt stays 8.8 until WeChat's answer arrives after the deposit is marked paid, and
        // then drops to 0.
        assertEquals(8.8, order.get("debt").getAsDouble(), 0);

        deposit.addProperty("paid", true);
        host.wechatAnswers(".wxapi.WXPayEntryActivity", paid());
        assertEquals(0, order.get("debt").getAsDouble(), 0);
        shows("去评论");

        host.tap("order_detail_bottom_button");
        host.waitFor(1);
        assertTrue(host.top() instanceof MainActivity);
        // Tapping the comment button lands on `MainActivity` with pager page 2 selected.
        assertEquals(2, ((ViewPager2) host.top().findViewById(R.id.main_view_pager)).getCurrentItem());
    }

    @Test
    public void requestsAnInvoiceAndPrintsAParkingTicket() {
        host.tap("tab_my").tap("my_fr_my_order");
        openOrder(1);
        host.tap("iv_more").tap("tv_invoice");
        assertTrue(host.top() instanceof InvoiceActivity);
        host.tap("radio_personal").type("personal_name_edit", "张三").type("person_email_edit", "zs@mail.example").tap("tv_sure");
        assertTrue(host.top() instanceof ChargeOrderDetailActivity);
        JsonObject invoice = last("invoices");
        // Row 1 is order 503, so the invoice's `business_no` is "503".
        assertEquals("503", invoice.get("business_no").getAsString());
        assertEquals("张三", invoice.get("title").getAsString());

        host.tap("iv_more").tap("tv_invoice");
        // On the second visit the saved name is shown as a hint in a disabled field, so the
        // invoice cannot be asked for twice.
        assertEquals("张三", ((EditText) host.find("personal_name_edit")).getHint().toString());
        assertFalse(host.find("personal_name_edit").isEnabled());
        host.back();

        host.tap("iv_more").tap("tv_car_invoice");
        assertEquals("已完成停车小票打印", ShadowToast.getTextOfLatestToast());
        // Printing the ticket sets `parking_ticket` on order 503. A second print is then refused
        // with the toast checked in the rule test further down.
        assertTrue(store.find("charge_orders", 503).get("parking_ticket").getAsBoolean());
    }

    @Test
    public void anIssuedInvoiceShowsAsItsPdfAndIsShared() {
        host.tap("tab_my").tap("my_fr_my_order");
        openOrder(3);
        host.tap("iv_more").tap("tv_invoice");
        // Order 3 already has an issued invoice, so the image view is shown instead of the request
        // form.
        assertTrue(host.top().findViewById(R.id.invoice_img).isShown());
        assertFalse(host.top().findViewById(R.id.invoice_layout).isShown());

        host.tap("iv_right");
        // `host.external` records the intents the app sent out. The last one is the chooser, which
        // wraps the share intent.
        Intent chooser = host.external.get(host.external.size() - 1);
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared stream is the invoice's PDF, named after invoice 901.
        assertTrue(share.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("901.pdf"));
    }

    @Test
    public void lowersAGroundLockWhereTheCarIsParked() throws Exception {
        host.tap("tab_station").tap("map_charge_button").tap("tv_un_lock");
        assertTrue(host.top() instanceof GroundUnlockActivity);
        shows("一键落锁 人民广场停车场", "B2-012", "B2-013", "B2-014");

        RecyclerView spaces = host.top().findViewById(R.id.unlock_recycler);
        // Child 1 is the second space in the list. The first settle runs the click's work, the 1.6
        // s real-time sleep lets delayed work come due, and the second settle runs it before the
        // checks.
        spaces.getChildAt(1).performClick();
        host.settle();
        Thread.sleep(1600);
        host.settle();
        // The tapped space, ssId 7002, ends with `parkingStatus` 0.
        assertEquals(0, space("7002").get("parkingStatus").getAsInt());
        assertEquals("落锁成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void joinsAnHonourByScanningItsCode() throws Exception {
        camera("tnxhonour://RALLY-2024-SH");
        host.tap("tab_station").tap("map_charge_button");
        // The first text line ends with the car's display name, so the honour screen shows which
        // car joins.
        assertTrue(host.texts().toString(), host.texts().get(0).endsWith(" · 小红"));
        host.tap("tv_sure");
        assertEquals("加入成功", ShadowToast.getTextOfLatestToast());
        JsonArray honours = store.user(1).getAsJsonArray("honours");
        // The new honour is appended, so it is the last entry of user 1's `honours`.
        assertEquals("2024上海车友会", honours.get(honours.size() - 1).getAsJsonObject().get("name").getAsString());
    }

    @Test
    public void listsAndRedeemsChargingCoupons() {
        host.tap("tab_my");
        assertEquals("1", ((TextView) host.find("my_fr_coupon")).getText().toString());
        host.tap("my_fr_coupon_layout");
        shows("满50可用", "满100可用", "满20可用");

        host.tap("tv_right").type("add_coupon_code_text", "CHARGE2024").tap("add_coupon_create");
        assertFalse(host.top().findViewById(R.id.add_coupon_layout).isShown());
        shows("满40可用");
        // Redeeming "CHARGE2024" raises user 1's coupon count from 3 to 4 and closes the add
        // dialog.
        assertEquals(4, coupons());
    }

    @Test
    public void showsTheDepositBalanceAndTheTopUpHistory() {
        host.tap("tab_my");
        assertEquals("120.50", ((TextView) host.find("my_fr_deposit")).getText().toString());
        host.tap("my_fr_deposit_layout");
        shows("120.50");
        host.tap("tv_right");
        shows("充值单号：2024060222001400003", "支付宝支付",
                "微信支付", "支付宝授权支付", "已退款16.16元", "已退款2.00元");
    }

    // Rules, branches and error paths the jobs rest on.

    @Test
    public void aDepositLeftToAlipayStaysUnpaidUntilPaidThenTheChargeShowsOnTheMap() throws Exception {
        camera(CHARGER);
        // Confirming twice without choosing another pay type keeps the default, which stores
        // `pay_type` 3 and the full 100.00.
        host.tap("tab_station").tap("map_charge_button").tap("tv_start_charging").tap("tv_sure").tap("tv_sure");
        JsonObject deposit = last("deposits");
        assertEquals(3, deposit.get("pay_type").getAsInt());
        assertEquals("100.00", deposit.get("price").getAsString());
        host.waitFor(1);
        assertTrue(host.top() instanceof ChargePayActivity);
        // With no payment the app stays on the pay screen and the order remains at 0.
        assertEquals(0, last("charge_orders").get("startChargeSeqStat").getAsInt());

        deposit.addProperty("paid", true);
        // Going back after the row is marked paid returns to the map. The map then finds the order
        // at 2 and shows its card.
        host.back();
        assertTrue(host.find("map_order_view").isShown());
        assertEquals(2, last("charge_orders").get("startChargeSeqStat").getAsInt());
    }

    @Test
    public void anUnknownCodeOrABusyChargerOpensNoOrder() throws Exception {
        camera("https://qr.charging.example/ev/999");
        host.tap("tab_station").tap("map_charge_button");
        assertTrue(host.top() instanceof MainActivity);
        // The fixture holds 4 orders, and the unknown code adds none.
        assertEquals(4, store.table("charge_orders").size());

        charging();
        camera(CHARGER);
        host.tap("map_charge_button");
        assertTrue(host.top() instanceof MainActivity);
        // 5 is the 4 fixture rows plus the one `charging()` added. Scanning the busy charger again
        // adds none.
        assertEquals(5, store.table("charge_orders").size());
    }

    @Test
    public void aCouponCodeThatIsEmptyUnknownOrUsedAddsNoCoupon() {
        host.tap("tab_my").tap("my_fr_coupon_layout").tap("tv_right");
        // Each of the three tries here leaves the dialog open and adds no coupon row: an empty
        // code, an unknown code and a used code.
        host.tap("add_coupon_create");
        host.type("add_coupon_code_text", "NOSUCHCODE").tap("add_coupon_create");
        host.type("add_coupon_code_text", "USED0001").tap("add_coupon_create");
        assertTrue(host.find("add_coupon_layout").isShown());
        assertEquals(3, coupons());
    }

    @Test
    public void anInvoiceWithoutItsTaxIdIsNotSentAndATicketPrintsOnce() {
        host.tap("tab_my").tap("my_fr_my_order");
        openOrder(1);
        host.tap("iv_more").tap("tv_invoice").tap("radio_company").type("company_name_edit", "上海示例有限公司").tap("tv_sure");
        // With a company chosen but its tax id empty, the form toasts, stays open and leaves the
        // single fixture invoice as the only row.
        assertTrue(ShadowToast.showedToast("必要信息未填写"));
        assertTrue(host.top() instanceof InvoiceActivity);
        assertEquals(1, store.table("invoices").size());
        host.back();

        // The first print succeeds; the second, on the same order, ends in the refusal toast.
        host.tap("iv_more").tap("tv_car_invoice").tap("iv_more").tap("tv_car_invoice");
        assertEquals("无法打印停车小票，请联系停车场管理员或客服", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void scanningAGroundLockCodeListsItsLotAndTellsTheCar() throws Exception {
        // A ground-lock code opens the lock list without a charge order, and logs a scan row.
        camera("https://www.wiparking.cn/tasla/open/scanOperationLock/q7002");
        host.tap("tab_station").tap("map_charge_button");
        assertTrue(host.top() instanceof GroundUnlockActivity);
        shows("一键落锁 人民广场地下停车场", "B2-012", "B2-013", "B2-014");
        JsonObject scan = last("ground_lock_scans");
        // The scan records car 1001 and "q7002", the code's last path segment.
        assertEquals(1001, scan.get("car").getAsInt());
        assertEquals("q7002", scan.get("params").getAsString());
    }

    /** What the QR camera sees: a picture of a QR code holding the text. */
    private static void camera(String text) throws Exception {
        // A 300×300 QR matrix is copied pixel by pixel into an ARGB bitmap: black where a module
        // is set, white elsewhere.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 300; x++) for (int y = 0; y < 300; y++) bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
        File file = File.createTempFile("charger", ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Each call writes a new temp PNG and points `qr.image` at it, so the most recent call
        // decides what the next scan reads.
        System.setProperty("qr.image", file.getPath());
    }

    /** WeChat's answer after the user paid. */
    private static PayResp paid() {
        PayResp resp = new PayResp();
        // 0 is the WeChat SDK's success code, so the app treats this response as a completed
        // payment.
        resp.errCode = 0;
        return resp;
    }

    /** A charge at the first charger, 30 kWh in, whose 100 yuan deposit the user has paid. */
    private JsonObject charging() {
        // The deep copy leaves fixture order 503 untouched. Without its `id`, `store.add` takes
        // the row as new, and the deposit below reads the id it ends up with.
        JsonObject order = store.find("charge_orders", 503).deepCopy();
        order.remove("id");
        order.addProperty("startChargeSeqStat", 0);
        order.addProperty("kwh", 30.0);
        order.add("refunds", new JsonArray());
        store.add("charge_orders", order);
        JsonObject deposit = store.find("deposits", 803).deepCopy();
        deposit.remove("id");
        deposit.add("order", order.get("id"));
        deposit.addProperty("price", "100.00");
        // A deposit with no refunds, linked to the new order. The stop test reads the refund that
        // stopping adds to the order.
        deposit.addProperty("state", 0);
        deposit.add("refunds", new JsonArray());
        store.add("deposits", deposit);
        return order;
    }

    /** The user sees these texts. */
    private void shows(String... texts) {
        List<String> shown = host.texts();
        // Each failure message lists every shown text, so a missing or differently worded string
        // can be found.
        for (String text : texts) assertTrue(text + " not in " + shown, shown.contains(text));
    }

    private void openOrder(int row) {
        ListView list = host.top().findViewById(R.id.coupon_recyclerView);
        // `row` is used as the child index, the position and the id alike. It counts only visible
        // children, and the settle lets the detail screen open.
        list.performItemClick(list.getChildAt(row), row, row);
        host.settle();
    }

    private JsonObject last(String table) {
        List<JsonObject> rows = store.table(table);
        // This expects a non-empty table; an empty one throws `IndexOutOfBoundsException`.
        return rows.get(rows.size() - 1);
    }

    private JsonObject space(String ssId) {
        for (JsonObject space : store.table("parking_spaces")) if (space.get("ssId").getAsString().equals(ssId)) return space;
        // Gives null when no space has that ssId, and the caller's `get` then throws.
        return null;
    }

    private int coupons() {
        int n = 0;
        // Counts only rows whose `user` is 1, the logged-in user, so other users' coupons are left
        // out.
        for (JsonElement c : store.table("charge_coupons")) if (c.getAsJsonObject().get("user").getAsInt() == 1) n++;
        return n;
    }
}
