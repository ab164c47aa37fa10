/*
 * Runs the Map tab end to end: station markers, a station's sheet, navigation hand-off to map
 * apps, favourites, reviews with replies, filters and sending a station to a car. Each test gets a
 * fresh store and host. host.locate sets the user's position, and tapMap taps a marker by
 * coordinate. Results are read from marker extras, on-screen texts, Toasts, the last outgoing
 * intent, and the store's tables and command log.
 */
package cn.telrenor.tnxandroid;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.TextureMapView;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import cn.telrenor.tnxandroid.app.App;
import cn.telrenor.tnxandroid.ui.activity.LoginActivity;
import cn.telrenor.tnxandroid.ui.activity.MainActivity;
import cn.telrenor.tnxandroid.ui.activity.NavigationSettingActivity;
import cn.telrenor.tnxandroid.ui.activity.StationCollectionActivity;
import cn.telrenor.tnxandroid.utils.Utils;
import host.Host;
import server.Store;

/** The Map tab's stations, their sheet, navigation, favourites, reviews and send-to-car. */
@RunWith(RobolectricTestRunner.class)
public class MapJobsTest {
    /** Stations of stubs/server/seed-stations.json (Baidu coordinates); the car 1001 is parked in Shanghai. */
    private static final double[] JINGAN = {31.231176, 121.455441};
    private static final double[] BUND = {31.243425, 121.497327};
    private static final double[] XUHUI = {31.194638, 121.442537};
    private static final double[] TIANHE = {23.139500, 113.330100};

    private Store store;
    private Host host;

    /**
     * A fresh store and host per test, so favourites, reviews and commands never carry over.
     */
    @Before
    public void setUp() throws Exception {
        store = TestSupport.server();
        host = Host.start();
    }

    /** Signed in with the seed account, standing by the car, on the Map tab (its first fix shows the car). */
    private void openMapSignedIn() {
        TestSupport.loggedIn();
        host.locate(31.2304, 121.4737).launch().tap("tab_station");
    }

    /** The user walks up to a station, centres the map on themselves and taps its marker. */
    private void openStation(double[] station) {
        // Places the user 0.0004 degrees south and east of the station. location_user recentres
        // the map there before the marker is tapped at the station's exact coordinates.
        host.locate(station[0] - 0.0004, station[1] + 0.0004).tap("location_user").tapMap("baidu_map", station[0], station[1]);
    }

    /** Taps the car's marker until its window shows (each 10 s car refresh redraws the marker, window closed). */
    private void openCarWindow() {
        // At most three taps, stopping once the car's display name is on screen; if it never
        // appears, the caller's own assertion fails.
        for (int i = 0; i < 3 && !host.texts().contains(App.car.getDisplay_name()); i++) {
            host.tapMap("baidu_map", App.getLat(), App.getLng());
        }
    }

    private Set<Long> stationsShown() {
        BaiduMap map = ((TextureMapView) host.find("baidu_map")).getMap();
        Set<Long> ids = new TreeSet<>();
        // Counts only markers inside the map's status limit. Markers without extra info carry no
        // station_id and are skipped, and the TreeSet makes comparisons ignore order and
        // duplicates.
        for (Marker marker : map.getMarkersInBounds(map.getMapStatusLimit())) {
            Bundle extra = marker.getExtraInfo();
            if (extra != null) ids.add(extra.getLong("station_id"));
        }
        return ids;
    }

    private static Set<Long> ids(long... ids) {
        Set<Long> set = new TreeSet<>();
        for (long id : ids) set.add(id);
        return set;
    }

    private static List<JsonObject> rows(Store store, String table, String key, int value) {
        List<JsonObject> rows = new ArrayList<>();
        // Keeps rows whose integer field equals value; a row lacking the key makes get return null
        // and the call throw.
        for (JsonObject row : store.table(table)) if (row.get(key).getAsInt() == value) rows.add(row);
        return rows;
    }

    private static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        // Registers the package with the shadow package manager, so checks for installed apps find
        // it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    private String text(String id) {
        return ((TextView) host.find(id)).getText().toString();
    }

    private String lastExternal() {
        // Data string of the newest intent the host recorded leaving the app.
        return host.external.get(host.external.size() - 1).getDataString();
    }

    @Test
    public void mapShowsRecommendedStationsAroundTheCarAndNearbyOnesWhereTheUserIs() {
        openMapSignedIn();
        // Signed in, stations 1 to 5 plus 21 show around the car.
        assertEquals(ids(1, 2, 3, 4, 5, 21), stationsShown());

        // Standing near the Guangzhou station and asking for nearby stations adds station 10, and
        // tapping it opens its sheet.
        host.locate(TIANHE[0] - 0.002, TIANHE[1] - 0.002).tap("location_user").tap("location_nearby");
        assertEquals(ids(1, 2, 3, 4, 5, 10, 21), stationsShown());
        host.tapMap("baidu_map", TIANHE[0], TIANHE[1]);
        assertTrue(host.texts().contains("广州天河超级充电站"));

        // Back on the car, its marker's window shows the car's name.
        host.back().tap("location_car");
        openCarWindow();
        assertTrue(host.texts().contains("小红"));
    }

    @Test
    public void stationSheetShowsAvailabilityPriceFacilitiesReviewsAndOpensTheBrandApp() {
        openMapSignedIn();
        openStation(XUHUI);
        List<String> texts = host.texts();
        assertTrue(texts.contains("小桔充电徐汇漕溪北路站"));
        // Availability reads as available over total, followed by the discount line.
        assertTrue(texts.contains("可用2/共4"));
        assertTrue(texts.contains("已优惠0.4元"));
        // the reviews are further down the sheet
        assertEquals("车友在充电时进行了点评(1)", text("cs_list_title"));
        assertEquals("夜间电价便宜，停车免费。", text("ca_review_comment"));
        // Facility and price details each open as a separate screen closed with back; the price
        // splits into an electricity fee and a service fee.
        host.tap("cs_header_parkfree");
        assertTrue(host.texts().contains("充电免停车费"));
        host.back().tap("tv_price");
        assertTrue(host.texts().contains("电费 ¥0.95 + 服务费 ¥0.4"));
        host.back().back();

        openStation(BUND);
        assertTrue(host.texts().contains("可用1/共2"));
        // The BUND station's brand-app button sends the user to the market page of that app's
        // package.
        host.tapText("下载特斯拉APP");
        assertEquals("market://details?id=com.teslamotors.tesla", lastExternal());
    }

    @Test
    public void navigatesToAStationOrTheCarWithTheChosenApp() throws InterruptedException {
        // With one navigation app installed, bt_dh hands it the station's coordinates and encoded
        // name; the car window's button does the same with the car's name.
        install("com.autonavi.minimap");
        openMapSignedIn();
        openStation(JINGAN);
        assertTrue(host.texts().contains("可用5/共8"));
        host.tap("bt_dh");
        assertEquals("amapuri://route/plan/?dlat=31.231176&dlon=121.455441&dname=" + Uri.encode("上海静安超级充电站") + "&dev=0&t=0", lastExternal());
        host.back().tap("location_car");
        openCarWindow();
        host.tap("car_info_window_btn");
        assertTrue(lastExternal().startsWith("amapuri://route/plan/?dlat=") && lastExternal().contains("&dname=" + Uri.encode("小红") + "&"));

        // 我的 > 设置 > 地图与站点设置: Baidu map
        host.tap("tab_my").tap("my_fr_set");
        // Sleeping Utils.SPACE_TIME before tapping again lets the second tap count, and that tap
        // opens the settings screen.
        Thread.sleep(Utils.SPACE_TIME);
        host.tap("my_fr_set");
        assertTrue(host.top() instanceof NavigationSettingActivity);
        // Choosing the Baidu entry and confirming sets map type "0".
        host.tap("bai_du_layout").tap("tv_right").back().tap("tab_station");
        assertEquals("0", App.manager.getMapType());

        openStation(JINGAN);
        host.tap("bt_dh");
        // Without that app, navigation only shows a toast. After installing it, the same tap sends
        // a driving-directions intent to the station's coordinates.
        assertEquals("未找到百度地图，请更换设置", ShadowToast.getTextOfLatestToast());
        install("com.baidu.BaiduMap");
        host.tap("bt_dh");
        assertEquals("baidumap://map/direction?destination=31.231176,121.455441&mode=driving&src=andr.baidu.openAPIdemo", lastExternal());
    }

    @Test
    public void favouritesAreAddedOnTheSheetListedOnMyTabAndOpenTheirStation() {
        openMapSignedIn();
        openStation(JINGAN);
        // Favouriting adds one row for user 1, making two with the seeded one.
        host.tapText("收藏");
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        assertEquals(2, rows(store, "station_favorites", "user", 1).size());

        host.back().tap("tab_my").tap("tv_all");
        assertTrue(host.top() instanceof StationCollectionActivity);
        assertTrue(host.texts().containsAll(List.of("上海静安超级充电站", "上海外滩酒店目的地充电")));
        RecyclerView list = (RecyclerView) host.find("collection_recycler");
        // Row 1's delete button is clicked on the child view directly, after which the store is
        // back to one favourite.
        list.getChildAt(1).findViewById(R.id.bt_delete).performClick();
        host.settle();
        assertFalse(host.texts().contains("上海外滩酒店目的地充电"));
        assertEquals(1, rows(store, "station_favorites", "user", 1).size());

        // frame_layout opens the remaining favourite's station: MainActivity returns on pager page
        // 2 with that station shown.
        host.tap("frame_layout").waitFor(1);
        assertTrue(host.top() instanceof MainActivity);
        assertEquals(2, ((ViewPager2) host.find("main_view_pager")).getCurrentItem());
        assertTrue(host.texts().contains("上海静安超级充电站"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void reviewWithAPhotoIsPostedAndRepliedTo() throws IOException {
        // A blank 40 by 30 PNG, written under NATIVE graphics.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "station.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        openMapSignedIn();
        openStation(JINGAN);
        host.tap("cs_reviewBtn").type("edit_comment", "周一早上没人排队").tap("const_layout");
        // host.answer returns the photo as the result of the picker that const_layout opened.
        host.answer(Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        host.tap("tv_push");
        // Count 3 is two seeded reviews for station 1 plus this one, which is shown first.
        assertEquals("车友在充电时进行了点评(3)", text("cs_list_title"));
        assertEquals("周一早上没人排队", text("ca_review_comment"));
        assertTrue(host.find("review_picture").isShown());
        JsonObject review = rows(store, "charging_reviews", "cs", 1).get(2);
        assertEquals(1001, review.get("car").getAsInt());
        assertTrue(review.getAsJsonObject("picture").get("large").getAsString().endsWith("media/charging_review/1.png"));
        // The uploaded picture is kept as Base64 in review_pictures and must decode to the exact
        // bytes of the file.
        assertArrayEquals(Files.readAllBytes(photo.toPath()), Base64.getDecoder().decode(store.find("review_pictures", 1).get("data").getAsString()));

        // a reply to 丽娜's review, the second one
        View second = ((RecyclerView) host.find("recycler_dialog")).getChildAt(1);
        // Replying to a review prefixes the reviewer's name with @ and links the reply to review
        // 101 as cr.
        second.findViewById(R.id.bt_review).performClick();
        host.settle();
        host.type("edit_comment", "欢迎来充").tap("tv_push");
        assertEquals("@丽娜 欢迎来充", store.find("charging_replies", 2).get("comment").getAsString());
        assertEquals(101, store.find("charging_replies", 2).get("cr").getAsInt());
        RecyclerView replies = second.findViewById(R.id.recycler_review_child);
        assertEquals("@丽娜 欢迎来充", ((TextView) replies.getChildAt(1).findViewById(R.id.child_comment)).getText().toString());

        // a reply to 老周's reply under it
        replies.getChildAt(0).performClick();
        host.settle();
        host.type("edit_comment", "白天不用排").tap("tv_push");
        // Replying to a reply stores reply_to 1, the id of the reply answered.
        assertEquals(1, store.find("charging_replies", 3).get("reply_to").getAsInt());
    }

    @Test
    public void stationIsSentToTheChosenCar() {
        openMapSignedIn();
        openStation(JINGAN);
        // Both cars of the account are offered. Choosing the first records one share command for
        // car 1001, with the station's coordinates comma-joined as address and its id as cs.
        host.tapText("发送到车");
        assertTrue(host.texts().containsAll(List.of("小红", "小白")));
        host.tapText("小红");
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
        Store.Command share = store.commands().get(store.commands().size() - 1);
        assertEquals(1001, share.car);
        assertEquals("share", share.name);
        assertEquals("31.231176,121.455441", share.params.get("address"));
        assertEquals("1", share.params.get("cs"));
    }

    @Test
    public void filterKeepsTheChosenTypesAndRefusesRangesOver800Km() {
        openMapSignedIn();
        // After toggling the two station-type buttons and searching, only stations 4, 5 and 21
        // remain.
        host.tap("station_filter").tap("super_station").tap("dest_station").tap("do_search_station");
        assertEquals(ids(4, 5, 21), stationsShown());

        host.tap("station_filter");
        ((SeekBar) host.find("seek_station_surplus")).setProgress(900);
        // Progress 900 is over the 800 limit the toast names, so the search is refused and the map
        // is left with no station markers.
        host.tap("do_search_station");
        assertEquals("暂不支持查询范围大于800公里的充电站，请缩小查询范围后重试", ShadowToast.getTextOfLatestToast());
        assertTrue(stationsShown().isEmpty());
    }

    @Test
    public void signedOutTheMapShowsTheShippedStationsAndAsksToSignInToFavourite() {
        // Signed out, only stations 1 to 5 show and a prompt asks whether to keep loading;
        // confirming leaves the set unchanged.
        host.locate(JINGAN[0] - 0.0004, JINGAN[1] + 0.0004).launch().tap("tv_sure").tap("tab_station");
        assertEquals(ids(1, 2, 3, 4, 5), stationsShown());
        assertTrue(host.texts().contains("充电站数据过多，可能造成系统卡顿，是否继续加载？"));
        host.tap("tv_sure");
        assertEquals(ids(1, 2, 3, 4, 5), stationsShown());

        host.tapMap("baidu_map", JINGAN[0], JINGAN[1]);
        // Availability shows ? when signed out, and favouriting leads to the login screen.
        assertTrue(host.texts().contains("可用?/共8"));
        host.tapText("收藏");
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertTrue(host.top() instanceof LoginActivity);
    }

    @Test
    public void aReviewPostedWhileMorePagesRemainShowsAtTheTopOfTheFirstPage() {
        // Adds ten copies of review 101 for station 1, with day of month 1 to 9 (i = 9 wraps back
        // to 1), so more pages remain.
        for (int i = 0; i < 10; i++) {
            JsonObject older = store.find("charging_reviews", 101).deepCopy();
            older.addProperty("submit_date", "2024-01-0" + (i % 9 + 1) + "T08:00:00.000000+08:00");
            store.add("charging_reviews", older);
        }
        openMapSignedIn();
        openStation(JINGAN);
        host.tap("cs_reviewBtn").type("edit_comment", "周一早上没人排队").tap("tv_push");
        // 13 is 2 seeded reviews plus 10 copies plus the new one; the new review must show first
        // even though later pages are unloaded.
        assertEquals("车友在充电时进行了点评(13)", text("cs_list_title"));
        assertEquals("周一早上没人排队", text("ca_review_comment"));
    }

    @Test
    public void emptyReviewIsNotSentAndASleepingCarGetsNoDestination() {
        openMapSignedIn();
        openStation(JINGAN);
        // A whitespace-only review is refused, and station 1 keeps its 2 reviews.
        host.tap("cs_reviewBtn").type("edit_comment", "  ").tap("tv_push");
        assertEquals("请先输入评论", ShadowToast.getTextOfLatestToast());
        assertEquals(2, rows(store, "charging_reviews", "cs", 1).size());

        // Sending to car 1002 fails with a toast; that car is still in the store and no command
        // was recorded.
        host.back().tapText("发送到车").tapText("小白");
        assertEquals("发送失败", ShadowToast.getTextOfLatestToast());
        assertNotNull(store.car(1002));
        assertTrue(store.commands().isEmpty());
    }
}
