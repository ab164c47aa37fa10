/*
 * Tests the signed-in owner's Car tab: the shown state and its refresh, switching cars in the
 * drawer, door, trunk, window, light and horn commands, climate, charging, the car settings
 * switches and PIN prompts, keyless driving, raw car data, deleting a car and widget commands.
 * setUp only seeds the store and the login, so a test can change car state before calling launch.
 * Each check reads either the store's per-car state sections, changed by the app's commands, or
 * commands(), the store's log of calls made. tearDown finishes any open activities so their timers
 * and EventBus handlers stop before the next test.
 */
package cn.telrenor.tnxandroid;

import static cn.telrenor.tnxandroid.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.cxz.baselibs.utils.PreferenceUtil;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.telrenor.tnxandroid.app.App;
import cn.telrenor.tnxandroid.mvp.model.bean.EventMsgBean;
import cn.telrenor.tnxandroid.ui.activity.CarDataActivity;
import cn.telrenor.tnxandroid.ui.activity.CarSettingActivity;
import cn.telrenor.tnxandroid.ui.activity.CreateSceneActivity;
import cn.telrenor.tnxandroid.ui.activity.MainActivity;
import host.Host;
import server.Store;

/** The signed-in owner's Car tab, its commands and the car settings screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h731dp-xxhdpi")
public class CarJobsTest {
    private Store store;
    /**
     * Stays null until launch, which tearDown allows for.
     */
    private Host host;

    @Before
    public void setUp() throws Exception {
        store = TestSupport.server();
        TestSupport.loggedIn();
    }

    /** Closes what the test left open, so its 10 s refresh and event handlers end with it. */
    @After
    public void tearDown() {
        // Closes at most 10 activities, settling after each so the next top one is current.
        for (int i = 0; i < 10 && host != null && host.top() != null; i++) {
            host.top().finish();
            host.settle();
        }
    }

    /**
     * Launching is kept separate so a test can change the store before the app first loads it.
     */
    private Host launch() throws Exception {
        host = Host.start().launch();
        return host;
    }

    private JsonObject state(int car, String section) {
        // Returns the live section of the car's state, so edits change what the next refresh
        // reports.
        return store.state(car, section);
    }

    private List<String> commands() {
        List<String> names = new ArrayList<>();
        // Each entry reads "car name params", for example "1002 wake_up {}".
        for (Store.Command c : store.commands()) names.add(c.car + " " + c.name + " " + c.params);
        return names;
    }

    @Test
    public void carTabShowsTheCarAndFollowsItsStateEveryTenSeconds() throws Exception {
        launch();
        assertTrue(host.top() instanceof MainActivity);
        List<String> texts = host.texts();
        assertTrue(texts.contains("小红"));
        // 236.4 mi × 1.609 ≈ 380.4 km, shown without decimals.
        assertTrue(texts.contains("380"));  // 236.4 mi of range
        assertTrue(texts.contains("已行驶 24518 km"));
        // The button shows the action to take, so "解锁" means the car is currently locked.
        assertTrue(texts.contains("解锁"));  // the car is locked
        // the car is unlocked from elsewhere; the next refresh shows it
        state(1001, "vehicle_state").addProperty("locked", false);
        // await polls until the tab's periodic refresh picks up the change.
        await(() -> host.texts().contains("锁车"));
    }

    @Test
    public void drawerListsTheCarsSwitchesAndCopiesTheVin() throws Exception {
        launch().tap("menu_btn");
        List<String> texts = host.texts();
        assertTrue(texts.contains("5YJ3E7EA1KF000001") && texts.contains("5YJYGDEE1MF000002"));
        // Tapping car 1 with true copies its VIN, while with false (at 899) it switches to that
        // car.
        host.tapItem("left_menu_cars", 1, true);
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("5YJYGDEE1MF000002", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制vin", ShadowToast.getTextOfLatestToast());
        host.tapItem("left_menu_cars", 1, false);
        // The current car id is held as a string.
        assertEquals("1002", App.manager.getCurrentCarId());
        assertTrue(host.texts().contains("小白"));
    }

    @Test
    public void openingTheControlSheetWakesASleepingCar() throws Exception {
        launch().tap("menu_btn").tapItem("left_menu_cars", 1, false);  // the sleeping 小白
        assertTrue(host.texts().contains("唤醒车辆"));
        // Expanding the control sheet is what sends wake_up for the sleeping car.
        host.expand("bottom_sheet");
        assertEquals("online", store.car(1002).get("state").getAsString());
        assertTrue(commands().contains("1002 wake_up {}"));
        assertTrue(host.texts().contains("解锁"));  // the controls come up for the woken car
    }

    @Test
    public void unlockAsksFirstAndLockGoesStraightOut() throws Exception {
        launch().tap("car_unlock");
        assertTrue(host.texts().contains("是否确认远程解锁车辆"));
        // Unlocking waits for the confirm dialog, so no command has gone out yet.
        assertTrue(commands().isEmpty());
        host.tap("android:button1");
        assertFalse(state(1001, "vehicle_state").get("locked").getAsBoolean());
        assertTrue(host.texts().contains("锁车"));
        host.tap("car_unlock");
        // Tapping the same button again locks the car with no dialog.
        assertTrue(state(1001, "vehicle_state").get("locked").getAsBoolean());
    }

    @Test
    public void trunksWindowsLightsAndHorn() throws Exception {
        launch().tap("front_box_linear").tap("android:button1");
        host.tap("back_box_linear").tap("android:button1");
        host.tap("car_window_linear").tap("flash_linear").tap("horn_linear");
        JsonObject vehicle = state(1001, "vehicle_state");
        // Both trunks now read 1, open, after their confirm dialogs.
        assertEquals(1, vehicle.get("ft").getAsInt());
        assertEquals(1, vehicle.get("rt").getAsInt());
        assertEquals(1, vehicle.get("fd_window").getAsInt());  // vented
        assertTrue(commands().containsAll(Arrays.asList("1001 flash_lights {}", "1001 honk_horn {}")));
    }

    @Test
    public void climateScreenDrivesTheCarLive() throws Exception {
        launch().tap("air_condition_linear");
        assertTrue(host.top() instanceof CreateSceneActivity);
        host.tap("model3_btn_fan").tap("adjust_model3_car_driver_temp_up").tap("model3_driver");
        host.tap("bt_steering_wheel").tap("ib_bioweapon_mode");
        JsonObject climate = state(1001, "climate_state");
        assertTrue(climate.get("is_climate_on").getAsBoolean());
        // All of these values are the car's climate state as changed by the taps on the climate
        // screen.
        assertEquals(22.5, climate.get("driver_temp_setting").getAsDouble(), 0);
        assertEquals(3, climate.get("seat_heater_left").getAsInt());
        assertTrue(climate.get("steering_wheel_heater").getAsBoolean());
        assertTrue(climate.get("bioweapon_mode").getAsBoolean());
        assertTrue(((CheckBox) host.find("bt_steering_wheel")).isChecked());
    }

    @Test
    public void chargingDialogSetsAmpsChargesToMaxAndUnlocksThePort() throws Exception {
        JsonObject charge = state(1001, "charge_state");
        charge.addProperty("charging_state", "Stopped");  // plugged in, not charging
        charge.addProperty("conn_charge_cable", "GB_AC");
        launch().tap("sheet_top_left_item");
        assertTrue(host.texts().contains("已连接充电器，未充电"));
        host.slide("electric_progress", 0.5);
        // The slider at 0.5 gives 5 + 13.5 = 18.5, stored rounded up to 19.
        assertEquals(19, charge.get("charge_current_request").getAsInt());  // 5 A + half of 27 A
        host.tap("tv_charging_full");
        // The charge-full button sets the charge limit to 100 %.
        assertEquals(100, charge.get("charge_limit_soc").getAsInt());
        host.tap("tv_un_lock");
        assertTrue(charge.get("charge_port_door_open").getAsBoolean());
        assertEquals("解锁成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void stopChargingAsksThenStopsAndTellsWhatTheCarAnswers() throws Exception {
        state(1001, "charge_state").addProperty("charging_state", "Charging");
        launch().tap("sheet_top_left_item").tap("over_charging");
        assertTrue(host.texts().contains("结束充电？"));
        host.tap("tv_over_charging");
        // The first stop succeeds and the state becomes Stopped.
        assertEquals("Stopped", state(1001, "charge_state").get("charging_state").getAsString());
        // asked again before the next refresh: the car's own answer is shown
        host.tap("over_charging").tap("tv_over_charging");
        assertEquals("车辆未在充电。", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void carSettingsSwitchSentryValetSpeedLimitAndHiding() throws Exception {
        launch().tap("car_setting");
        assertTrue(host.top() instanceof CarSettingActivity);
        host.tap("guard_mode_switch");
        // Valet and speed-limit modes each need a PIN typed into psw_edit before they switch on.
        host.tap("valet_mode_switch").type("psw_edit", "1234").tap("tv_sure");
        host.tap("limit_mode_switch").type("psw_edit", "4321").tap("tv_sure");
        host.tap("hide_coordinate_switch");
        JsonObject vehicle = state(1001, "vehicle_state");
        assertTrue(vehicle.get("sentry_mode").getAsBoolean());
        assertTrue(vehicle.get("valet_mode").getAsBoolean());
        assertTrue(vehicle.getAsJsonObject("speed_limit_mode").get("active").getAsBoolean());
        // hide_coordinate sits on the car record, not in vehicle_state.
        assertTrue(store.car(1001).get("hide_coordinate").getAsBoolean());
    }

    @Test
    public void pinPromptRefusesAnEmptyPinAndTheCarAWrongOne() throws Exception {
        JsonObject limit = state(1001, "vehicle_state").getAsJsonObject("speed_limit_mode");
        limit.addProperty("active", true);
        limit.addProperty("pin_code_set", true);
        store.car(1001).addProperty("speed_limit_pin", "4321");
        // Turning off an active limit that has a PIN asks for the PIN, and tv_sure is tapped with
        // the field still empty.
        launch().tap("car_setting").tap("limit_mode_switch").tap("tv_sure");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        assertTrue(commands().isEmpty());
        host.type("psw_edit", "1111").tap("tv_sure");
        // The wrong PIN is sent, the car refuses it, and the limit stays active.
        assertEquals("关闭失败", ShadowToast.getTextOfLatestToast());
        assertTrue(limit.get("active").getAsBoolean());
    }

    @Test
    public void keylessDrivingNeedsTheTeslaPasswordAndCanRememberIt() throws Exception {
        launch().tap("car_setting").tap("tv_start");
        assertTrue(host.texts().contains("启动无钥匙驾驶"));
        // With a wrong password, keyless driving is not started.
        host.type("psw_edit", "wrong").tap("tv_sure");
        assertEquals("启动失败", ShadowToast.getTextOfLatestToast());
        assertFalse(state(1001, "vehicle_state").get("remote_start").getAsBoolean());
        // Ticking psw_radio_button saves the password.
        host.tap("tv_start").type("psw_edit", "drive123").tap("psw_radio_button").tap("tv_sure");
        assertEquals("启动成功", ShadowToast.getTextOfLatestToast());
        assertTrue(state(1001, "vehicle_state").get("remote_start").getAsBoolean());
        assertEquals("drive123", App.manager.getPswStart());
    }

    @Test
    public void aSavedPasswordStillNeedsAFingerprintAndLapsesAfterFourteenDays() throws Exception {
        App.manager.savePswStart("drive123");
        // A Long goes through putLong, so the app reads the save time back as a millisecond
        // timestamp.
        PreferenceUtil.put("save_psw_time", System.currentTimeMillis());
        launch().tap("car_setting").tap("tv_start");
        // no fingerprint enrolled on this device: the password is asked for again
        assertTrue(host.texts().contains("启动无钥匙驾驶"));
        assertEquals("您还未录入指纹", ShadowToast.getTextOfLatestToast());
        assertTrue(commands().isEmpty());
        host.back();
        // 15 × 24 × 60 × 60 × 1000 = 1,296,000,000 ms, more than 14 days (1,209,600,000 ms), so
        // opening the start again clears the saved password.
        PreferenceUtil.put("save_psw_time", System.currentTimeMillis() - 15L * 24 * 60 * 60 * 1000);
        host.tap("tv_start");
        assertTrue(TextUtils.isEmpty(App.manager.getPswStart()));
    }

    @Test
    public void rawCarDataOpensNestedObjectsOneLevelPerScreen() throws Exception {
        launch().tap("car_setting").tap("relative_data");
        assertTrue(host.top() instanceof CarDataActivity);
        assertTrue(host.texts().containsAll(Arrays.asList("车架号", "5YJ3E7EA1KF000001", "充电状态", "1001", "false")));
        ViewGroup rows = (ViewGroup) host.find("car_data_linear");
        for (int i = 0; i < rows.getChildCount(); i++) {
            // The rows are matched by their tag, and only the charge-state row is clicked.
            if ("充电状态".equals(rows.getChildAt(i).getTag())) rows.getChildAt(i).performClick();
        }
        // The click opens the next level as a new screen, which settle brings up.
        host.settle();
        assertTrue(host.texts().containsAll(Arrays.asList("充电状态", "battery_level")));
    }

    @Test
    public void deletingRemovesTheCarAndHelpMailsForControlPermission() throws Exception {
        launch().tap("car_setting").tap("iv_help").tap("tv_send");
        // The help mail is the newest intent sent outside the app.
        Intent mail = host.external.get(host.external.size() - 1);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("添加车辆控制权限", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("5YJ3E7EA1KF000001"));
        // tv_ok closes the help before the car is deleted and the deletion confirmed.
        host.tap("tv_ok").tap("delete_car").tap("tv_sure");
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertNull(store.car(1001));
    }

    @Test
    public void watchAskingForTheSavedPasswordFindsNoWatchToAnswer() throws Exception {
        App.manager.savePswStart("drive123");  // as a remembered keyless start leaves it
        launch().tap("car_setting");  // this screen listens for the watch as well
        // what a paired watch's request turns into; with no watch the answer goes nowhere
        EventBus.getDefault().post(new EventMsgBean("watch_get_psw"));
        host.settle();
        // The screen stays open and no car command is sent.
        assertTrue(host.top() instanceof CarSettingActivity);
        assertTrue(commands().isEmpty());
    }

    @Test
    public void widgetCommandBeforeAnyCarIsLoadedLeavesLaterCommandsWorking() throws Exception {
        // With no cars, the app starts with nothing loaded.
        store.table("cars").clear();
        launch();
        Intent widget = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        // The widget's climate command is dropped while no car is loaded.
        host.open(widget.putExtra("widget_control", "command_ac"));
        assertTrue(commands().isEmpty());
        store.reset();  // the cars come, and the next refresh loads them
        await(() -> host.texts().contains("小红"));
        // settle lets the refresh finish before the tap.
        host.settle();
        host.tap("car_unlock").tap("android:button1");
        // Commands work once the cars have loaded.
        assertTrue(commands().contains("1001 door_unlock {}"));
    }
}
