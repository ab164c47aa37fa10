package cn.telrenor.tnxandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.gzuliyujiang.calendarpicker.calendar.view.DayView;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;

import cn.telrenor.tnxandroid.ui.activity.AddAddressActivity;
import cn.telrenor.tnxandroid.ui.activity.AddFormActivity;
import cn.telrenor.tnxandroid.ui.activity.LeaseReturnActivity;
import cn.telrenor.tnxandroid.ui.activity.SalesRoomActivity;
import cn.telrenor.tnxandroid.ui.activity.ConfirmOrderActivity;
import cn.telrenor.tnxandroid.ui.activity.ProductDetailsActivity;
import cn.telrenor.tnxandroid.ui.activity.ProductOrderDetailsActivity;
import host.Host;
import server.Store;

/** Jobs 53-57: the shop, a product, ordering and paying, managing orders, finding stores. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2000dp")
public class ShopJobsTest {
    private Store store;
    private Host host;

    @Before
    public void setUp() throws Exception {
        store = TestSupport.server();
        TestSupport.loggedIn();
        host = Host.start().launch();
    }

    @Test
    public void browseTheShopByCategoryAndWhatFitsMyCar() {
        host.tap("tab_shop");
        shows("哨兵模式U盘套装", "TPE全包围脚垫(到店安装)", "磁吸手机支架", "便携充电枪", "后备箱收纳盒");
        tapText("充电相关");
        shows("便携充电枪");
        assertFalse(host.texts().contains("磁吸手机支架"));
        tapText("充电相关");
        shows("磁吸手机支架");

        host.tap("tv_selector");
        assertEquals("只显示兼容小红的", ((TextView) host.find("tv_selector")).getText().toString());
        shows("哨兵模式U盘套装");
        assertFalse(host.texts().contains("便携充电枪"));
        tapText("磁吸手机支架");
        assertTrue(host.top() instanceof ProductDetailsActivity);
    }

    @Test
    public void aProductShowsPhotosReviewsAndPriceComparisonAndIsShared() {
        host.tap("tab_shop");
        tapText("哨兵模式U盘套装");
        shows("1/2", "¥199.00", "¥259.00", "两件套", "评价(2)", "U盘速度很快，哨兵视频录得很清楚", "读卡器做工不错", "天猫");

        tapText("高速U盘");
        host.tap("tv_sure");
        assertEquals("您还未安装天猫", ShadowToast.getTextOfLatestToast());

        host.tap("tv_right");
        shows("分享到特能行交流", "分享到微信", "分享到微信朋友圈");
        host.tap("tv_delete");
        assertTrue(host.external.isEmpty());
        assertTrue(host.top() instanceof ProductDetailsActivity);
        host.tap("tv_right").tap("tv_details");
        assertEquals("ReportForumActivity", host.top().getClass().getSimpleName());
    }

    @Test
    public void buyAProductWithAChosenSkuToANewAddressAndPayStaysUnpaid() {
        host.tap("tab_shop");
        tapText("哨兵模式U盘套装");
        host.tap("tv_join_group");
        tapText("256G +90.00元");
        tapText("128G +40.00元");
        shows("已选择 128G");
        host.tap("tv_join_group_dialog");
        assertTrue(host.top() instanceof ConfirmOrderActivity);
        shows("张三", "上海市 上海市 静安区 南京西路1号", "¥ 239.00");

        host.tap("add_address_layout");
        assertTrue(host.top() instanceof AddAddressActivity);
        host.type("edit_user_name", "李四").type("edit_user_phone", "13900000000").type("tv_address_details", "朝阳路8号");
        host.tap("address_relative");
        tapText("确定");
        host.tap("tv_save");
        shows("北京市 北京市 东城区 朝阳路8号");
        host.type("edit_comment", "工作日送货");
        host.tap("tv_commit_order");

        assertTrue(host.top() instanceof ProductOrderDetailsActivity);
        JsonObject order = last("tshop_orders");
        assertEquals("239.00", order.get("price").getAsString());
        assertEquals("usb-128g", order.getAsJsonArray("items").get(0).getAsJsonObject().get("sku").getAsString());
        assertEquals("李四", order.get("firstname").getAsString());
        assertEquals("工作日送货", order.get("comment").getAsString());
        shows("等待买家付款", "李四", "北京市 北京市 东城区 朝阳路8号", "高速U盘", "128G");

        host.tap("tv_commit_order");
        shows("确定支付239.00元");
        host.tap("tv_sure");
        realWait(3000);
        assertEquals(1, order.get("pay_type").getAsInt());
        assertEquals(0, order.get("status").getAsInt());
        assertFalse(host.texts().contains("是否支付成功?"));
        shows("等待买家付款");
    }

    @Test
    public void leaseAProductForChosenDaysAtItsDeposit() {
        host.tap("tab_shop");
        tapText("便携充电枪");
        shows("租用15.00元起");
        host.tap("bt_lease_time");
        host.tap("tv_join_group_dialog");
        assertEquals("请选择区间", ShadowToast.getTextOfLatestToast());
        host.tap("tv_lease_time");
        List<DayView> days = days();
        int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH) - 1;
        tap(days.get(today + 1));
        tap(days.get(today + 3));
        tapText("确定");
        shows(String.format("%1$tY-%1$tm-%1$td\t\t\t-\t\t\t%2$tY-%2$tm-%2$td", day(1), day(3)));
        host.tap("tv_join_group_dialog");

        shows("¥45.00", "¥1999.00");
        host.tap("switch_lease");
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
        host.tap("tab_shop").tap("tv_my_order");
        tapText("待收货");
        shows("哨兵模式U盘套装", "¥ 199.00", "申请售后", "确认", "查看物流");
        tapText("申请售后");
        assertTrue(host.top() instanceof AddFormActivity);
        host.tap("tv_commit");
        assertEquals("请先输入理由", ShadowToast.getTextOfLatestToast());
        host.tap("bt_reason");
        tapText("七天无理由");
        host.tap("tv_commit");

        JsonObject refund = last("tshop_refundments");
        assertEquals("1", refund.get("order").getAsString());
        assertEquals("七天无理由", refund.get("reason").getAsString());
        assertEquals(2, refund.get("mode").getAsInt());
        assertTrue(host.top() instanceof AddFormActivity);
        shows("待处理", "七天无理由", "退货退款");
        host.back();
        shows("售后中", "待处理");

        tapText("确认");
        shows("确认收货？");
        host.tap("tv_sure");
        assertEquals(3, store.find("tshop_orders", 1).get("status").getAsInt());
        tapText("已完成");
        shows("哨兵模式U盘套装", "磁吸手机支架", "评价", "开发票");
    }

    @Test
    public void returnALeasedProductWithTheParcelsWaybill() {
        host.tap("tab_shop").tap("tv_my_order");
        tapText("租用订单");
        tapText("待收货");
        shows("便携充电枪", "预估租金：¥105.00", "归还", "自购");
        tapText("归还");
        assertTrue(host.top() instanceof LeaseReturnActivity);
        shows("2024-05-12~2024-05-18", "¥ 1999.00", "¥ 105.00", "上海市 上海市 浦东新区 张江路100号售后仓");
        JsonObject refund = last("tshop_refundments");
        assertEquals(5, refund.get("state").getAsInt());

        host.tap("tv_commit");
        assertEquals("请先输入物流单号", ShadowToast.getTextOfLatestToast());
        host.type("edit_logistics_no", "SF9000000009");
        host.tap("bt_company_selector");
        tapText("顺丰速运");
        host.tap("tv_commit");
        assertEquals("归还成功", ShadowToast.getTextOfLatestToast());
        assertEquals(6, refund.get("state").getAsInt());
        assertEquals("SF9000000009", refund.get("waybill").getAsString());
        assertEquals("顺丰速运", refund.get("logistics").getAsString());
        tapText("归还");
        shows("顺丰速运", "SF9000000009");
    }

    @Test
    public void findAStoreToCallNavigateToOrChooseForAnInstallOrder() {
        host.tap("tab_shop");
        tapText("TPE全包围脚垫(到店安装)");
        shows("上海浦东体验店", "上海静安体验店", "上海徐汇服务中心", "距小红2公里");
        assertFalse(host.texts().contains("北京朝阳体验店"));
        host.tap("watch_stores");
        assertTrue(host.top() instanceof SalesRoomActivity);
        tapStoreMarker(3);
        shows("北京朝阳体验店", "电话:010-60000004");
        host.tap("iv_phone");
        assertEquals("tel:010-60000004", host.external.get(0).getDataString());
        host.tap("iv_dh");
        assertEquals("未找到高德地图或百度地图", ShadowToast.getTextOfLatestToast());
        host.back().back();

        host.tap("tv_join_group");
        assertTrue(host.top() instanceof ConfirmOrderActivity);
        host.tap("watch_stores");
        tapStoreMarker(3);
        host.tap("tv_subscribe");
        assertTrue(host.top() instanceof ConfirmOrderActivity);
        shows("北京朝阳体验店");
        host.tap("tv_commit_order");
        assertEquals("4", last("tshop_orders").get("partner").getAsString());
        host.tap("tv_commit_order").tap("tv_sure");
        realWait(3000);
        shows("等待买家付款");
        assertEquals(0, last("tshop_orders").get("status").getAsInt());
    }

    // --- helpers: what a user's finger does on views without ids

    private JsonObject last(String table) {
        List<JsonObject> rows = store.table(table);
        return rows.get(rows.size() - 1);
    }

    private void shows(String... texts) {
        List<String> shown = host.texts();
        for (String text : texts) assertTrue(text + " not in " + shown, shown.contains(text));
    }

    /** Lets an SDK's own thread (Alipay's PayTask) run its course. */
    private void realWait(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) host.settle();
    }

    private static Calendar day(int fromToday) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, fromToday);
        return day;
    }

    private List<DayView> days() {
        List<DayView> days = new ArrayList<>();
        collect(host.windows().get(0), DayView.class, days);
        return days;
    }

    private static <T extends View> void collect(View v, Class<T> type, List<T> out) {
        if (type.isInstance(v) && v.getVisibility() == View.VISIBLE) out.add(type.cast(v));
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), type, out);
        }
    }

    /** Taps the shown text (or the nearest tappable view around it), topmost window first. */
    private void tapText(String text) {
        for (View root : host.windows()) {
            List<TextView> views = new ArrayList<>();
            collect(root, TextView.class, views);
            for (TextView v : views) {
                if (v.isShown() && v.getGlobalVisibleRect(new Rect()) && text.equals(v.getText().toString().trim())) {
                    View target = v;
                    while (!target.hasOnClickListeners() && !target.isClickable() && target.getParent() instanceof View) target = (View) target.getParent();
                    tap(target);
                    return;
                }
            }
        }
        throw new AssertionError("no text " + text + " in " + host.texts());
    }

    /** Pans the store map to the store's marker and taps it there. */
    private void tapStoreMarker(int store) {
        MapView map = (MapView) host.find("map_view");
        List<Marker> stores = new ArrayList<>();
        for (Marker marker : map.getMap().getMarkersInBounds(map.getMap().getMapStatusLimit())) {
            if (marker.getExtraInfo() != null) stores.add(marker);
        }
        map.getMap().animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(stores.get(store).getPosition(), 16));
        host.settle();
        long now = SystemClock.uptimeMillis();
        map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, map.getWidth() / 2f, map.getHeight() / 2f - 4, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, map.getWidth() / 2f, map.getHeight() / 2f - 4, 0));
        host.settle();
    }

    private void tap(View v) {
        long now = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f;
        float y = v.getHeight() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        host.settle();
    }
}
