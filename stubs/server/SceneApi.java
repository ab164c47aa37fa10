// Backend stand-in: scenes (a set of car settings run at once) with their schedules. Running one
// reaches no car: each of its commands is recorded and applied to the stored car state.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class SceneApi implements BackendServer.Endpoints {
    private static final Pattern SCENES = Pattern.compile("api/scene/");
    private static final Pattern SCENE = Pattern.compile("api/scene/(\\d+)/");
    private static final Pattern EXECUTE = Pattern.compile("api/scene/(\\d+)/execute/");
    private static final Pattern TASK = Pattern.compile("api/scene/(\\d+)/task/");
    /** Seat heater numbers of the car commands and the climate state keys they set. */
    private static final String[] SEAT_HEATERS = {"seat_heater_left", "seat_heater_right", "seat_heater_rear_left", null,
            "seat_heater_rear_center", "seat_heater_rear_right", "seat_heater_third_row_left", "seat_heater_third_row_right"};
    private static final String[] SWITCHES = {"window", "sentry", "charging"};

    @Override
    public boolean serve(ApiRequest r) throws IOException {
        Matcher m;
        if (r.match("GET", SCENES) != null) {
            int owner = r.user().get("id").getAsInt();
            JsonArray scenes = new JsonArray();
            for (JsonObject scene : r.store.table("scenes")) {
                if (r.store.car(scene.get("car").getAsInt()).get("owner").getAsInt() == owner) scenes.add(scene);
            }
            r.json(200, scenes);
        } else if (r.match("POST", SCENES) != null) {
            JsonObject scene = new JsonObject();
            scene.add("task", JsonNull.INSTANCE);
            scene.addProperty("created", now());
            settings(r, scene);
            r.store.add("scenes", scene);
            r.json(201, scene);
        } else if ((m = r.match("PATCH", SCENE)) != null) {
            JsonObject scene = own(r, m.group(1));
            settings(r, scene);
            r.json(200, scene);
        } else if ((m = r.match("DELETE", SCENE)) != null) {
            r.store.table("scenes").remove(own(r, m.group(1)));
            r.noContent();
        } else if ((m = r.match("POST", EXECUTE)) != null) {
            execute(r, own(r, m.group(1)));
        } else if ((m = r.match("POST", TASK)) != null) {
            JsonObject scene = own(r, m.group(1));
            int hour = r.integer("hour");
            int minute = r.integer("minute");
            String days = r.param("day_of_week");
            String zone = r.param("timezone");
            if (hour < 0 || hour > 23 || minute < 0 || minute > 59) throw new ApiError(400, "时间无效。");
            if (!days.matches("[0-6](,[0-6])*")) throw new ApiError(400, "day_of_week", "无效的周期。");
            if (!ZoneId.getAvailableZoneIds().contains(zone)) throw new ApiError(400, "timezone", "无效的时区。");
            JsonObject crontab = new JsonObject();
            crontab.addProperty("id", scene.get("id").getAsInt());
            crontab.addProperty("minute", String.valueOf(minute));
            crontab.addProperty("hour", String.valueOf(hour));
            crontab.addProperty("day_of_week", days);
            crontab.addProperty("day_of_month", "*");
            crontab.addProperty("month_of_year", "*");
            crontab.addProperty("timezone", zone);
            JsonObject task = new JsonObject();
            task.addProperty("id", scene.get("id").getAsInt());
            task.addProperty("name", "scene_" + scene.get("id").getAsInt());
            task.addProperty("task", "scene.execute");
            task.addProperty("enabled", true);
            task.addProperty("one_off", false);
            task.addProperty("total_run_count", 0);
            task.addProperty("date_changed", now());
            task.add("crontab", crontab);
            scene.add("task", task);
            r.json(200, scene);
        } else if ((m = r.match("DELETE", TASK)) != null) {
            own(r, m.group(1)).add("task", JsonNull.INSTANCE);
            r.noContent();
        } else {
            return false;
        }
        return true;
    }

    /** The caller's scene of the path; 404 for another's. */
    private static JsonObject own(ApiRequest r, String id) {
        JsonObject scene = r.store.find("scenes", id);
        if (scene == null || r.store.car(scene.get("car").getAsInt()).get("owner").getAsInt() != r.user().get("id").getAsInt()) {
            throw new ApiError(404, "未找到。");
        }
        return scene;
    }

    /** Takes the posted settings into the scene; an off switch comes as the text "null". */
    private static void settings(ApiRequest r, JsonObject scene) {
        JsonObject car = r.store.car(r.integer("car"));
        if (car == null || car.get("owner").getAsInt() != r.user().get("id").getAsInt()) throw new ApiError(400, "car", "车辆不存在。");
        String name = r.param("name").trim();
        if (name.isEmpty()) throw new ApiError(400, "name", "该字段是必填项。");
        scene.addProperty("car", car.get("id").getAsInt());
        scene.addProperty("name", name);
        scene.addProperty("auto_climate", r.bool("auto_climate"));
        scene.addProperty("driver_temp", temperature(r, "driver_temp"));
        scene.addProperty("passenger_temp", temperature(r, "passenger_temp"));
        for (int i = 0; i < SEAT_HEATERS.length; i++) {
            if (SEAT_HEATERS[i] == null) continue;
            String key = "seat_heater_" + i;
            if (!r.form.containsKey(key)) continue;
            int level = r.integer(key);
            if (level < 0 || level > 3) throw new ApiError(400, key, "加热档位无效。");
            scene.addProperty(key, level);
        }
        for (String key : new String[]{"steering_wheel_heater", "bioweapon_mode"}) {
            scene.addProperty(key, r.form.containsKey(key) && r.bool(key));
        }
        for (String key : SWITCHES) {
            String value = r.param(key);
            if (value.equals("null")) scene.add(key, JsonNull.INSTANCE);
            else scene.addProperty(key, Boolean.parseBoolean(value));
        }
        int amps = r.integer("charging_amps");
        int max = car.getAsJsonObject("cardata").getAsJsonObject("data").getAsJsonObject("charge_state").get("charge_current_request_max").getAsInt();
        if (amps < 0 || amps > max) throw new ApiError(400, "charging_amps", "充电电流超出范围。");
        scene.addProperty("charging_amps", amps);
        scene.addProperty("updated", now());
    }

    private static String temperature(ApiRequest r, String key) {
        r.number(key);
        return r.param(key).trim();
    }

    /** Runs the scene's settings on its car as the car commands they stand for. */
    private static void execute(ApiRequest r, JsonObject scene) throws IOException {
        int id = scene.get("car").getAsInt();
        JsonObject car = r.store.car(id);
        if (!"online".equals(car.get("state").getAsString())) throw new ApiError(400, "车辆处于睡眠状态，请先唤醒车辆。");
        JsonObject data = car.getAsJsonObject("cardata").getAsJsonObject("data");
        JsonObject climate = data.getAsJsonObject("climate_state");
        JsonObject vehicle = data.getAsJsonObject("vehicle_state");
        JsonObject charge = data.getAsJsonObject("charge_state");
        boolean on = scene.get("auto_climate").getAsBoolean();
        climate.addProperty("is_climate_on", on);
        command(r, id, on ? "auto_conditioning_start" : "auto_conditioning_stop");
        if (on) {
            climate.addProperty("driver_temp_setting", Double.parseDouble(scene.get("driver_temp").getAsString()));
            climate.addProperty("passenger_temp_setting", Double.parseDouble(scene.get("passenger_temp").getAsString()));
            command(r, id, "set_temps", "driver_temp", scene.get("driver_temp").getAsString(),
                    "passenger_temp", scene.get("passenger_temp").getAsString());
        }
        for (int i = 0; i < SEAT_HEATERS.length; i++) {
            if (SEAT_HEATERS[i] == null || !scene.has("seat_heater_" + i)) continue;
            climate.add(SEAT_HEATERS[i], scene.get("seat_heater_" + i));
            command(r, id, "seat_heater", "heater", String.valueOf(i), "level", scene.get("seat_heater_" + i).getAsString());
        }
        for (String key : new String[]{"steering_wheel_heater", "bioweapon_mode"}) {
            climate.add(key, scene.get(key));
            command(r, id, key, "on", scene.get(key).getAsString());
        }
        JsonElement window = scene.get("window");
        if (!window.isJsonNull()) {
            for (String w : new String[]{"fd_window", "fp_window", "rd_window", "rp_window"}) vehicle.addProperty(w, window.getAsBoolean() ? 1 : 0);
            command(r, id, "window_control", "command", window.getAsBoolean() ? "vent" : "close");
        }
        JsonElement sentry = scene.get("sentry");
        if (!sentry.isJsonNull()) {
            vehicle.add("sentry_mode", sentry);
            command(r, id, "set_sentry_mode", "on", sentry.getAsString());
        }
        int amps = scene.get("charging_amps").getAsInt();
        if (amps > 0) {
            charge.addProperty("charge_current_request", amps);
            command(r, id, "set_charging_amps", "charging_amps", String.valueOf(amps));
        }
        JsonElement charging = scene.get("charging");
        String state = charge.get("charging_state").getAsString();
        if (!charging.isJsonNull() && charging.getAsBoolean() && !state.equals("Disconnected")) {
            charge.addProperty("charging_state", "Charging");
            command(r, id, "charge_start");
        } else if (!charging.isJsonNull() && !charging.getAsBoolean() && state.equals("Charging")) {
            charge.addProperty("charging_state", "Stopped");
            charge.addProperty("charge_rate", 0);
            command(r, id, "charge_stop");
        }
        JsonObject body = new JsonObject();
        body.addProperty("detail", "已执行" + scene.get("name").getAsString());
        r.json(200, body);
    }

    private static void command(ApiRequest r, int car, String name, String... params) {
        Map<String, String> map = new LinkedHashMap<>();
        for (int i = 0; i + 1 < params.length; i += 2) map.put(params[i], params[i + 1]);
        r.store.record(car, "POST", name, params.length == 0 ? Collections.emptyMap() : map);
    }

    private static String now() {
        return OffsetDateTime.now(ZoneId.of("Asia/Shanghai")).toString();
    }
}
