/*
 * Walks the shop flows end to end through Host against the Store's tables: browsing and filtering
 * goods, a product page, buying and leasing, order states, after-sale and lease returns, and the
 * store map. setUp gives each test a fresh server and a Host that has not launched. Only shop()
 * signs in, so a test that launches the app itself runs as a guest. Assertions read the texts on
 * screen through shows, and the rows the app wrote, often the newest row of a table through last.
 * The tall screen qualifier lets more of each list be laid out at once.
 */
package cn.telrenor.tnxandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.cxz.baselibs.utils.PreferenceUtil;
import com.github.gzuliyujiang.calendarpicker.calendar.view.DayView;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import cn.telrenor.tnxandroid.ui.activity.AddAddressActivity;
import cn.telrenor.tnxandroid.ui.activity.AddFormActivity;
import cn.telrenor.tnxandroid.ui.activity.ConfirmOrderActivity;
import cn.telrenor.tnxandroid.ui.activity.LeaseReturnActivity;
import cn.telrenor.tnxandroid.ui.activity.LoginActivity;
import cn.telrenor.tnxandroid.ui.activity.ProductDetailsActivity;
import cn.telrenor.tnxandroid.ui.activity.ProductOrderDetailsActivity;
import cn.telrenor.tnxandroid.ui.activity.SalesRoomActivity;
import cn.telrenor.tnxandroid.ui.adapter.GoodsDetailsAdapter;
import host.Host;
import server.Store;

/** The shop, a product, ordering and paying, managing orders, finding stores. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2000dp")
public class ShopJobsTest {
    private Store store;
    private Host host;

    @Before
    public void setUp() throws Exception {
        store = TestSupport.server();
        // Not launched yet, so each test decides between signed-in and guest.
        host = Host.start();
    }

    /** The signed-in owner opens the app and its Shop tab. */
    private Host shop() {
        TestSupport.loggedIn();
        return host.launch().tap("tab_shop");
    }

    @Test
    public void browseTheShopByCategoryAndWhatFitsMyCar() {
        shop();
        // The shop_red_dot preference is already written as soon as the tab opens.
        assertEquals("105", PreferenceUtil.getString("shop_red_dot", ""));
        shows("哨兵模式U盘套装", "TPE全包围脚垫(到店安装)", "磁吸手机支架", "便携充电枪", "后备箱收纳盒");
        // Tapping a category filters the goods, and tapping it again clears the filter.
        host.tapText("充电相关");
        shows("便携充电枪");
        assertFalse(host.texts().contains("磁吸手机支架"));
        host.tapText("充电相关");
        shows("磁吸手机支架");

        // The selector changes its own label and hides goods that do not fit the car.
        host.tap("tv_selector");
        assertEquals("只显示兼容小红的", ((TextView) host.find("tv_selector")).getText().toString());
        shows("哨兵模式U盘套装");
        assertFalse(host.texts().contains("便携充电枪"));
        host.tapText("磁吸手机支架");
        assertTrue(host.top() instanceof ProductDetailsActivity);
    }

    @Test
    public void aProductShowsPhotosReviewsAndPriceComparisonAndIsShared() {
        shop();
        host.tapText("哨兵模式U盘套装");
        // Texts must match whole entries, so the price, the counter and the tab-separated end-time
        // line are checked exactly as rendered.
        shows("1/2", "¥199.00", "¥259.00", "两件套", "评价(2)", "U盘速度很快，哨兵视频录得很清楚", "读卡器做工不错", "天猫",
                "2030年12月31日 23:59\t结束");

        host.tapText("高速U盘");
        host.tap("tv_sure");
        // The chosen comparison channel opens another app. When that app is missing, only a toast
        // appears.
        assertEquals("您还未安装天猫", ShadowToast.getTextOfLatestToast());

        host.tap("tv_right");
        shows("分享到特能行交流", "分享到微信", "分享到微信朋友圈");
        host.tap("tv_delete");
        // Cancelling the share sheet sends no intent out of the app and stays on the product page.
        assertTrue(host.external.isEmpty());
        assertTrue(host.top() instanceof ProductDetailsActivity);
        host.tap("tv_right").tap("tv_details");
        assertEquals("ReportForumActivity", host.top().getClass().getSimpleName());
        host.back().back().tapText("TPE全包围脚垫(到店安装)").tap("dy_card_view");
        assertEquals("您还未安装抖音", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void buyAProductWithAChosenSkuToANewAddressAndPayStaysUnpaid() {
        shop();
        host.tapText("哨兵模式U盘套装");
        host.tap("tv_join_group");
        // Tapping the 256G option leaves the selection on 64G, while 128G is taken.
        host.tapText("256G +90.00元");
        shows("已选择 64G");
        host.tapText("128G +40.00元");
        shows("已选择 128G");
        host.tap("tv_join_group_dialog");
        assertTrue(host.top() instanceof ConfirmOrderActivity);
        // The total of 239.00 is the 199.00 price plus the 40.00 for the 128G option.
        shows("张三", "上海市 上海市 静安区 南京西路1号", "¥ 239.00");

        host.tap("add_address_layout");
        assertTrue(host.top() instanceof AddAddressActivity);
        // A new address entered here replaces the default one on the order.
        host.type("edit_user_name", "李四").type("edit_user_phone", "13900000000").type("tv_address_details", "朝阳路8号");
        host.tap("address_relative");
        // Confirming the region picker without changing it gives the region shown in the next
        // check.
        host.tapText("确定");
        host.tap("tv_save");
        shows("北京市 北京市 东城区 朝阳路8号");
        host.type("edit_comment", "工作日送货");
        host.tap("tv_commit_order");

        assertTrue(host.top() instanceof ProductOrderDetailsActivity);
        // The order just committed is the newest row in tshop_orders.
        JsonObject order = last("tshop_orders");
        assertEquals("239.00", order.get("price").getAsString());
        assertEquals("usb-128g", order.getAsJsonArray("items").get(0).getAsJsonObject().get("sku").getAsString());
        assertEquals("李四", order.get("firstname").getAsString());
        assertEquals("工作日送货", order.get("comment").getAsString());
        shows("等待买家付款", "李四", "北京市 北京市 东城区 朝阳路8号", "高速U盘", "128G");

        host.tap("tv_commit_order");
        shows("确定支付239.00元");
        host.tap("tv_sure");
        // order is the store's own row object, so the checks below see the payment fields the app
        // wrote without reading the row again. Paying sets pay_type 1, but status stays 0, unpaid.
        realWait(3000);
        assertEquals(1, order.get("pay_type").getAsInt());
        assertEquals(0, order.get("status").getAsInt());
        assertFalse(host.texts().contains("是否支付成功?"));
        shows("等待买家付款");
    }

    @Test
    public void leaseAProductForChosenDaysAtItsDeposit() {
        shop();
        host.tapText("便携充电枪");
        // The rent is priced per day.
        shows("租用15.00元起");
        host.tap("bt_lease_time");
        host.tap("tv_join_group_dialog");
        // Confirming before a date range is chosen is refused.
        assertEquals("请选择区间", ShadowToast.getTextOfLatestToast());
        host.tap("tv_lease_time");
        List<DayView> days = days();
        int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH) - 1;
        // Visible DayViews come in layout order, so day-of-month minus one indexes today. Tomorrow
        // and three days on give a three-day range.
        host.touch(days.get(today + 1));
        host.touch(days.get(today + 3));
        host.tapText("确定");
        shows(String.format("%1$tY-%1$tm-%1$td\t\t\t-\t\t\t%2$tY-%2$tm-%2$td", day(1), day(3)));
        host.tap("tv_join_group_dialog");

        // Three days at 15.00 give the 45.00 estimate, next to the 1999.00 deposit.
        shows("¥45.00", "¥1999.00");
        host.tap("switch_lease");
        // The switch lowers the amount charged to 1500.00 and is saved as lease.accept_idle.
        shows("¥1500.00");
        host.tap("tv_commit_order");
        JsonObject order = last("tshop_orders");
        assertEquals("1500.00", order.get("price").getAsString());
        assertEquals("45.00", order.getAsJsonObject("lease").get("estimate_price").getAsString());
        assertTrue(order.getAsJsonObject("lease").get("accept_idle").getAsBoolean());
        shows("等待买家付款", "¥45.00");
    }

    @Test
    public void askForAnAfterSaleOfAnOrderAndConfirmReceiptOfAnother() {
        shop().tap("tv_my_order");
        host.tapText("待收货");
        shows("哨兵模式U盘套装", "¥ 199.00", "申请售后", "确认", "查看物流");
        host.tapText("申请售后");
        assertTrue(host.top() instanceof AddFormActivity);
        host.tap("tv_commit");
        // Committing without a reason is refused.
        assertEquals("请先输入理由", ShadowToast.getTextOfLatestToast());
        host.tap("bt_reason");
        host.tapText("七天无理由");
        host.tap("tv_commit");

        JsonObject refund = last("tshop_refundments");
        // The refundment points at order 1 with mode 2, and the app stays on AddFormActivity to
        // show the request's state.
        assertEquals("1", refund.get("order").getAsString());
        assertEquals("七天无理由", refund.get("reason").getAsString());
        assertEquals(2, refund.get("mode").getAsInt());
        assertTrue(host.top() instanceof AddFormActivity);
        shows("待处理", "七天无理由", "退货退款");
        host.back();
        shows("售后中", "待处理");

        host.tapText("确认");
        shows("确认收货？");
        host.tap("tv_sure");
        // Confirming receipt sets order 1 to status 3, which lists it under the completed tab.
        assertEquals(3, store.find("tshop_orders", 1).get("status").getAsInt());
        host.tapText("已完成");
        shows("哨兵模式U盘套装", "磁吸手机支架", "评价", "开发票");
    }

    @Test
    public void returnALeasedProductWithTheParcelsWaybill() {
        shop().tap("tv_my_order");
        host.tapText("租用订单");
        host.tapText("待收货");
        shows("便携充电枪", "预估租金：¥105.00", "归还", "自购");
        host.tapText("归还");
        assertTrue(host.top() instanceof LeaseReturnActivity);
        shows("2024-05-12~2024-05-18", "¥ 1999.00", "¥ 105.00", "上海市 上海市 浦东新区 张江路100号售后仓");
        // Taken before submitting and held by reference. It starts at state 5 and then shows the
        // app's update to 6 together with the waybill.
        JsonObject refund = last("tshop_refundments");
        assertEquals(5, refund.get("state").getAsInt());

        host.tap("tv_commit");
        // A waybill number is required before the return can be sent.
        assertEquals("请先输入物流单号", ShadowToast.getTextOfLatestToast());
        host.type("edit_logistics_no", "SF9000000009");
        host.tap("bt_company_selector");
        host.tapText("顺丰速运");
        host.tap("tv_commit");
        assertEquals("归还成功", ShadowToast.getTextOfLatestToast());
        assertEquals(6, refund.get("state").getAsInt());
        assertEquals("SF9000000009", refund.get("waybill").getAsString());
        assertEquals("顺丰速运", refund.get("logistics").getAsString());
        host.tapText("归还");
        // Reopening the return shows the courier and waybill that were saved.
        shows("顺丰速运", "SF9000000009");
    }

    @Test
    public void findAStoreToCallNavigateToOrChooseForAnInstallOrder() {
        shop();
        host.tapText("TPE全包围脚垫(到店安装)");
        // The product page lists only some stores; the fourth store appears only on the map.
        shows("上海浦东体验店", "上海静安体验店", "上海徐汇服务中心", "距小红2公里");
        assertFalse(host.texts().contains("北京朝阳体验店"));
        host.tap("watch_stores");
        assertTrue(host.top() instanceof SalesRoomActivity);
        // Marker index 3 is the store the following checks name, saved as partner 4.
        tapStoreMarker(3);
        shows("北京朝阳体验店", "电话:010-60000004");
        host.tap("iv_phone");
        // The phone icon sends a tel: intent, which host.external records.
        assertEquals("tel:010-60000004", host.external.get(0).getDataString());
        host.tap("iv_dh");
        // With neither map app installed, navigation only shows a toast.
        assertEquals("未找到高德地图或百度地图", ShadowToast.getTextOfLatestToast());
        host.back().back();

        host.tap("tv_join_group");
        assertTrue(host.top() instanceof ConfirmOrderActivity);
        host.tap("watch_stores");
        tapStoreMarker(3);
        // Choosing a store from the map on the confirm screen returns there with that store set.
        host.tap("tv_subscribe");
        assertTrue(host.top() instanceof ConfirmOrderActivity);
        shows("北京朝阳体验店");
        host.tap("tv_commit_order");
        assertEquals("4", last("tshop_orders").get("partner").getAsString());
        shows("北京朝阳体验店", "北京市朝阳区建国路77号");
        host.tap("tv_commit_order").tap("tv_sure");
        realWait(3000);
        shows("等待买家付款");
        // As with delivery orders, paying leaves status at 0.
        assertEquals(0, last("tshop_orders").get("status").getAsInt());
    }

    @Test
    public void anOrderShowsAsPaidOnlyOnceTheShopHasItsPayment() {
        shop().tap("tv_my_order");
        shows("磁吸手机支架", "待付款", "立即付款", "取消订单");
        host.tapText("磁吸手机支架");
        host.tap("tv_commit_order").tap("cell_order_pay_weixin").tap("tv_sure");
        // Read after paying through the other channel, which sets pay_type 2 and sends no intent
        // out of the app.
        JsonObject order = store.find("tshop_orders", 4);
        assertEquals(2, order.get("pay_type").getAsInt());
        assertTrue(host.external.isEmpty());
        shows("等待买家付款");

        // The test itself marks the row paid, as the server would on receiving payment. The app
        // only moves the order to the awaiting-shipment tab when it reloads the list.
        order.addProperty("status", 1);
        order.addProperty("time_paid", "2024-05-15T12:03:00+08:00");
        host.back().back().tap("tv_my_order");
        assertFalse(host.texts().contains("磁吸手机支架"));
        host.tapText("待发货");
        shows("磁吸手机支架", "待发货", "申请售后");
        host.tapText("磁吸手机支架");
        shows("待发货", "买家已付款，等待商家发货", "T20240515000004", "2024-05-15 12:03:00");
    }

    @Test
    public void aCancelledOrderWasNeverPaidSoItGetsNoAfterSale() {
        shop().tap("tv_my_order");
        host.tapText("取消订单");
        shows("确认取消？");
        host.tap("tv_sure");
        // Cancelling sets status -1.
        assertEquals(-1, store.find("tshop_orders", 4).get("status").getAsInt());
        host.tapText("已取消");
        shows("磁吸手机支架", "已取消");
        host.tapText("磁吸手机支架");
        host.tap("tv_to_after_sell");
        host.tap("bt_reason");
        host.tapText("拍错/不喜欢/效果不好");
        host.tap("tv_commit");
        // An after-sale request on the cancelled order is refused with a toast, and no refundment
        // row is written.
        assertEquals("订单还未付款。", ShadowToast.getTextOfLatestToast());
        assertTrue(store.table("tshop_refundments").isEmpty());
    }

    @Test
    public void buyingTakesAProductOnSaleAndASignedInUser() {
        // No loggedIn call here, so the app runs as a guest.
        host.launch().tap("tv_sure").tap("tab_shop");
        host.tapText("后备箱收纳盒");
        host.tap("tv_join_group");
        // For a product not on sale, the buy button stays on the product page.
        assertTrue(host.top() instanceof ProductDetailsActivity);
        host.back();
        host.tapText("磁吸手机支架");
        host.tap("tv_join_group");
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        // Buying as a guest, or opening my orders, sends the user to login.
        assertTrue(host.top() instanceof LoginActivity);
        host.back().back().tap("tv_my_order");
        assertTrue(host.top() instanceof LoginActivity);
    }

    @Test
    public void theGoodsListLoadsItsNextPage() {
        for (int i = 0; i < 10; i++) {
            // deepCopy leaves the stored group 103 unchanged when the copy's id is overwritten.
            // The copies get ids 200 to 209.
            JsonObject group = store.find("tshop_groups", "103").deepCopy();
            group.addProperty("id", String.valueOf(200 + i));
            store.table("tshop_groups").add(group);
        }
        RecyclerView goods = (RecyclerView) shop().find("goods_details_recycler");
        // The first page holds ten items.
        assertEquals(10, goods.getAdapter().getItemCount());
        ((SmartRefreshLayout) host.find("refresh_layout")).autoLoadMore();
        host.settle();
        assertEquals(19, goods.getAdapter().getItemCount());
        assertEquals("哨兵模式U盘套装", ((GoodsDetailsAdapter) goods.getAdapter()).getData().get(14).getTitle());
    }

    // --- helpers: what a user's finger does on views without ids

    private JsonObject last(String table) {
        // Newest row of the table; fails when the table is empty.
        List<JsonObject> rows = store.table(table);
        return rows.get(rows.size() - 1);
    }

    private void shows(String... texts) {
        List<String> shown = host.texts();
        // contains on the list needs an exact, whole-text match, not a substring. The failure
        // message lists every text on screen.
        for (String text : texts) assertTrue(text + " not in " + shown, shown.contains(text));
    }

    /** Lets an SDK's own thread (Alipay's PayTask) run its course. */
    private void realWait(long millis) {
        // Loops on the wall clock and keeps settling the host, because the other thread runs in
        // real time rather than on Robolectric's looper.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) host.settle();
    }

    /**
     * Calendar.add rolls over into the next month or year as needed.
     */
    private static Calendar day(int fromToday) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, fromToday);
        return day;
    }

    private List<DayView> days() {
        List<DayView> days = new ArrayList<>();
        // Only the first window is searched.
        collect(host.windows().get(0), DayView.class, days);
        return days;
    }

    /**
     * Depth-first, in child order, so the list follows the layout order. Invisible or gone views
     * are skipped, but their children are still searched.
     */
    private static <T extends View> void collect(View v, Class<T> type, List<T> out) {
        if (type.isInstance(v) && v.getVisibility() == View.VISIBLE) out.add(type.cast(v));
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), type, out);
        }
    }

    /** Pans the store map to the store's marker and taps it there. */
    private void tapStoreMarker(int store) {
        MapView map = (MapView) host.find("map_view");
        List<Marker> stores = new ArrayList<>();
        // Only markers that carry extra info count as stores, so the index skips any other marker
        // in bounds.
        for (Marker marker : map.getMap().getMarkersInBounds(map.getMap().getMapStatusLimit())) {
            if (marker.getExtraInfo() != null) stores.add(marker);
        }
        // Centres the map on the store at zoom 16 so its marker sits at a known screen point.
        map.getMap().animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(stores.get(store).getPosition(), 16));
        host.settle();
        long now = SystemClock.uptimeMillis();
        // Down and up at the same point 50 ms apart make a tap, 4 pixels above the centre where
        // the marker now is.
        map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, map.getWidth() / 2f, map.getHeight() / 2f - 4, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, map.getWidth() / 2f, map.getHeight() / 2f - 4, 0));
        host.settle();
    }
}
