/*
 * Drives the whole app through Host against the Store from TestSupport.server(), then checks both
 * the texts on screen and the rows and car state the store holds. setUp signs in, launches, opens
 * the scene sheet and waits until both seeded scenes are listed, so every test starts on that list
 * with scenes 1 and 2 present and a new scene stored as id 3. Commands sent to car 1001 are read
 * back from the store's command log. Changes made to the store's car state reach the app on its
 * next refresh, which carIs waits for.
 */
package cn.telrenor.tnxandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TimePicker;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;

import cn.telrenor.tnxandroid.app.App;
import cn.telrenor.tnxandroid.ui.activity.SceneActivity;
import host.Host;
import server.Store;

/** Scenes are created, run on the car, edited, scheduled and deleted. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp-xxhdpi")
public class SceneJobsTest {
    /**
     * The server's tables and per-car state; tests read and change them directly.
     */
    private Store store;
    private Host host;

    @Before
    public void setUp() throws Exception {
        store = TestSupport.server();
        TestSupport.loggedIn();
        host = Host.start().launch();
        host.tap("sheet_top_right_item");
        // Waiting here keeps a test from acting on the sheet before its list has loaded.
        TestSupport.await(() -> host.texts().containsAll(Arrays.asList("早晨通勤", "离车守护")));
    }

    @Test
    public void sceneIsCreatedRunOnTheCarAndDeleted() {
        // The chosen controls show up in the saved row: climate on, driver temperature one step up
        // to 22.5, a front seat heater above zero, and sentry on. Sentry needs both its switch and
        // an explicit on choice.
        host.tap("iv_right").tap("model3_btn_fan").tap("adjust_model3_car_driver_temp_up").tap("model3_driver")
                .tap("sentinel_switch").tap("sentinel_on_button").tap("tv_right").type("edit_scene_name", "午休").tap("tv_sure");
        TestSupport.await(() -> host.texts().contains("午休"));
        // The untouched window is stored as JSON null. When the scene runs later, no
        // window_control command is sent.
        JsonObject scene = store.find("scenes", 3);
        assertTrue(scene.get("auto_climate").getAsBoolean());
        assertEquals("22.5", scene.get("driver_temp").getAsString());
        assertTrue(scene.get("seat_heater_0").getAsInt() > 0);
        assertTrue(scene.get("sentry").getAsBoolean());
        assertTrue(scene.get("window").isJsonNull());

        host.tapText("午休").tap("tv_sure");
        // Running the scene sends one command per chosen setting. The store applies them to car
        // 1001's state, which the next two asserts read.
        TestSupport.await(() -> "已激活".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(commands().containsAll(Arrays.asList("auto_conditioning_start", "set_temps", "set_sentry_mode")));
        assertFalse(commands().contains("window_control"));
        assertEquals(22.5, store.state(1001, "climate_state").get("driver_temp_setting").getAsDouble(), 0);
        assertTrue(store.state(1001, "vehicle_state").get("sentry_mode").getAsBoolean());

        // Deleting from the long-press menu removes both the list entry and the server row.
        host.longTapText("午休").pick("delete_scene");
        TestSupport.await(() -> !host.texts().contains("午休"));
        assertNull(store.find("scenes", 3));
    }

    @Test
    public void sceneIsEditedAndScheduled() {
        // Editing opens on the scene's current values, under a title that carries its name.
        host.longTapText("早晨通勤").pick("edit_scene");
        assertTrue(host.texts().contains("编辑早晨通勤"));
        host.tap("adjust_model3_car_front_temp_up").tap("tv_right").type("edit_scene_name", "早晨出发").tap("tv_sure");
        TestSupport.await(() -> host.texts().contains("早晨出发"));
        JsonObject morning = store.find("scenes", 1);
        // Only the front passenger temperature was raised, to 22.0. The seat heater stays at 2, so
        // saving an edit keeps the values that were not touched.
        assertEquals("22.0", morning.get("passenger_temp").getAsString());
        assertEquals(2, morning.get("seat_heater_0").getAsInt());

        // timing_up turns the schedule on. The picker is set through its setters, and two weekday
        // labels are chosen.
        host.longTapText("离车守护").pick("config_scene").tap("timing_up");
        TimePicker time = (TimePicker) host.find("scene_date");
        time.setHour(6);
        time.setMinute(45);
        host.tapText("周一").tapText("周三").tap("save_scene");
        TestSupport.await(() -> !store.find("scenes", 2).get("task").isJsonNull());
        // The two weekdays become day_of_week "1,3". Hour and minute are saved as strings,
        // together with the device's time zone id.
        JsonObject crontab = store.find("scenes", 2).getAsJsonObject("task").getAsJsonObject("crontab");
        assertEquals("6", crontab.get("hour").getAsString());
        assertEquals("45", crontab.get("minute").getAsString());
        assertEquals("1,3", crontab.get("day_of_week").getAsString());
        assertEquals(TimeZone.getDefault().getID(), crontab.get("timezone").getAsString());

        // the morning scene's schedule is switched off
        host.longTapText("早晨出发").pick("config_scene");
        // The config screen opens on scene 1's saved hour, 7. Tapping timing_up again and saving
        // sets task back to JSON null.
        assertEquals(7, ((TimePicker) host.find("scene_date")).getHour());
        host.tap("timing_up").tap("save_scene");
        TestSupport.await(() -> store.find("scenes", 1).get("task").isJsonNull());
    }

    @Test
    public void aSceneNeedsItsChoicesAndANameAndASleepingCarRunsNone() {
        // Checks run in order: sentry switched on with no mode chosen is refused first. A missing
        // name is refused only after that.
        host.tap("iv_right").tap("sentinel_switch").tap("tv_right");
        assertEquals("请选择哨兵模式", ShadowToast.getTextOfLatestToast());
        host.tap("sentinel_on_button").tap("tv_right").tap("tv_sure");
        assertEquals("请先输入名称", ShadowToast.getTextOfLatestToast());
        // Leaving without saving keeps the table at its two seeded scenes.
        host.back().back();
        assertEquals(2, store.table("scenes").size());

        // A schedule with no weekdays chosen is refused.
        host.longTapText("离车守护").pick("config_scene").tap("timing_up").tap("save_scene");
        assertEquals("请选择周期", ShadowToast.getTextOfLatestToast());
        host.back();

        // With the car asleep, running a scene fails with a toast and not one command is sent.
        store.car(1001).addProperty("state", "asleep");
        host.tapText("早晨通勤").tap("tv_sure");
        TestSupport.await(() -> "激活失败".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(commands().isEmpty());
    }

    @Test
    public void theCreateScreenFollowsTheCarType() {
        // Closes the sheet so that each pass reopens it after the car type has changed.
        host.back();
        for (String type : new String[]{"cybertruck", ""}) {
            carIs(type, "None");
            // Clears the earlier toast so the next assert can only see this pass's message.
            ShadowToast.reset();
            host.tap("sheet_top_right_item").tap("iv_right");
            assertEquals("未知车型", ShadowToast.getTextOfLatestToast());
            // An unknown type and an empty type are both refused, and the app stays on
            // SceneActivity without opening the create screen.
            assertTrue(host.top() instanceof SceneActivity);
            host.back();
        }
        // a six-seat Model X saves its second rear row too
        carIs("modelx", "FuturisFoldFlat");
        // With FuturisFoldFlat third-row seats, the second rear row control is present, and its
        // heater is saved as seat_heater_6.
        host.tap("sheet_top_right_item").tap("iv_right").tap("model3_seat_back2r_left")
                .tap("tv_right").type("edit_scene_name", "六座出行").tap("tv_sure");
        TestSupport.await(() -> host.texts().contains("六座出行"));
        assertTrue(store.find("scenes", 3).get("seat_heater_6").getAsInt() > 0);
    }

    /** The car reports this type and third row, and the next refresh brings them. */
    private void carIs(String type, String thirdRow) {
        // Both properties go into the same vehicle_config object of car 1001. Only the type is
        // waited for, on the app's cached car data in App.car.
        store.state(1001, "vehicle_config").addProperty("car_type", type);
        store.state(1001, "vehicle_config").addProperty("third_row_seats", thirdRow);
        TestSupport.await(() -> type.equals(App.car.getCardata().getData().getVehicle_config().getCar_type()));
    }

    /**
     * Names of the commands the store has received, in the store's order; empty when none were
     * sent.
     */
    private List<String> commands() {
        List<String> names = new ArrayList<>();
        for (Store.Command c : store.commands()) names.add(c.name);
        return names;
    }
}
