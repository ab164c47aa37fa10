// Backend stand-in: the car list and the car commands. Commands reach no car: each is recorded
// and applied to the stored car state that later car/ lists return.
package server;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Requests are routed by method and path pattern. Car commands first pass the ownership check in
 * car, then change the stored JSON through command. A command is recorded and answered only when
 * command returns true, so an unknown command, or a DELETE of anything but hide_coordinate, falls
 * through as unserved. A refresh only re-stamps the section timestamps of online cars and leaves
 * their values unchanged.
 */
final class CarApi implements BackendServer.Endpoints {
    private static final Pattern CARS = Pattern.compile("api/car/");
    private static final Pattern CAR = Pattern.compile("api/car/(\\d+)/");
    private static final Pattern COMMAND = Pattern.compile("api/car/(\\d+)/(\\w+)/");
    private static final Pattern REFRESH = Pattern.compile("api/profile/me/refresh_cars/");
    private static final String[] SEAT_HEATERS = {"seat_heater_left", "seat_heater_right", "seat_heater_rear_left", null,
            "seat_heater_rear_center", "seat_heater_rear_right", "seat_heater_third_row_left", "seat_heater_third_row_right"};

    @Override
    public boolean serve(ApiRequest r) throws IOException {
        Matcher m;
        if (r.match("GET", CARS) != null) {
            List<JsonObject> cars = new ArrayList<>();
            for (JsonObject car : r.store.cars(r.user().get("id").getAsInt())) cars.add(Store.view(car, "owner", "speed_limit_pin"));
            r.page(cars);
        } else if (r.match("GET", REFRESH) != null) {
            long now = System.currentTimeMillis();
            for (JsonObject car : r.store.cars(r.user().get("id").getAsInt())) {
                if (!"online".equals(car.get("state").getAsString())) continue;
                for (String section : new String[]{"charge_state", "climate_state", "drive_state", "gui_settings", "vehicle_config", "vehicle_state"}) {
                    r.store.state(car.get("id").getAsInt(), section).addProperty("timestamp", now);
                }
            }
            r.ok();
        } else if ((m = r.match("DELETE", CAR)) != null) {
            r.store.removeCar(car(r, m).get("id").getAsInt());
            r.noContent();
        } else if ((m = r.match("POST", COMMAND)) != null || (m = r.match("DELETE", COMMAND)) != null) {
            JsonObject car = car(r, m);
            String name = m.group(2);
            if (r.method.equals("DELETE") && !name.equals("hide_coordinate")) return false;
            if (!command(r, car, name)) return false;
            r.store.record(car.get("id").getAsInt(), r.method, name, r.form);
            if (r.method.equals("DELETE")) r.noContent(); else r.ok();
        } else {
            return false;
        }
        return true;
    }

    /** The caller's car of the path; 404 for another's car. */
    static JsonObject car(ApiRequest r, Matcher m) {
        JsonObject car = r.store.car(Integer.parseInt(m.group(1)));
        if (car == null || car.get("owner").getAsInt() != r.user().get("id").getAsInt()) throw new ApiError(404, "未找到。");
        return car;
    }

    /** Applies a command to the stored state; false for a command the stand-in doesn't know. */
    private static boolean command(ApiRequest r, JsonObject car, String name) {
        if (name.equals("hide_coordinate")) {
            car.addProperty("hide_coordinate", r.method.equals("POST"));
            return true;
        }
        JsonObject data = car.getAsJsonObject("cardata").getAsJsonObject("data");
        JsonObject charge = data.getAsJsonObject("charge_state");
        JsonObject climate = data.getAsJsonObject("climate_state");
        JsonObject vehicle = data.getAsJsonObject("vehicle_state");
        if (!name.equals("wake_up") && !"online".equals(car.get("state").getAsString())) {
            throw new ApiError(400, "车辆处于睡眠状态，请先唤醒车辆。");
        }
        switch (name) {
            case "wake_up":
                car.addProperty("state", "online");
                data.addProperty("state", "online");
                break;
            case "honk_horn":
            case "flash_lights":
                break;
            case "door_lock":
            case "door_unlock":
                vehicle.addProperty("locked", name.equals("door_lock"));
                break;
            case "auto_conditioning_start":
            case "auto_conditioning_stop":
                climate.addProperty("is_climate_on", name.endsWith("start"));
                break;
            case "set_temps":
                climate.addProperty("driver_temp_setting", r.number("driver_temp"));
                climate.addProperty("passenger_temp_setting", r.number("passenger_temp"));
                break;
            case "seat_heater": {
                int heater = r.integer("heater");
                int level = r.integer("level");
                if (heater < 0 || heater >= SEAT_HEATERS.length || SEAT_HEATERS[heater] == null || level < 0 || level > 3) {
                    throw new ApiError(400, "座椅或加热档位无效。");
                }
                climate.addProperty(SEAT_HEATERS[heater], level);
                break;
            }
            case "steering_wheel_heater":
            case "bioweapon_mode":
                climate.addProperty(name, r.bool("on"));
                break;
            case "charge_port_door_open":
                charge.addProperty("charge_port_door_open", true);
                charge.addProperty("charge_port_latch", "Disengaged");
                break;
            case "charge_stop":
                if (!"Charging".equals(charge.get("charging_state").getAsString())) throw new ApiError(400, "车辆未在充电。");
                charge.addProperty("charging_state", "Stopped");
                charge.addProperty("charge_rate", 0);
                charge.addProperty("minutes_to_full_charge", 0);
                break;
            case "charge_max_range":
                charge.add("charge_limit_soc", charge.get("charge_limit_soc_max"));
                break;
            case "set_charging_amps":
                charge.addProperty("charge_current_request",
                        Math.max(0, Math.min(r.integer("charging_amps"), charge.get("charge_current_request_max").getAsInt())));
                break;
            case "actuate_trunk": {
                String which = r.param("which_trunk");
                if (which.equals("front")) {
                    vehicle.addProperty("ft", 1);
                } else if (which.equals("rear")) {
                    vehicle.addProperty("rt", 1 - vehicle.get("rt").getAsInt());
                } else {
                    throw new ApiError(400, "which_trunk: 无效的选项。");
                }
                break;
            }
            case "window_control": {
                String command = r.param("command");
                if (!command.equals("vent") && !command.equals("close")) throw new ApiError(400, "command: 无效的选项。");
                for (String window : new String[]{"fd_window", "fp_window", "rd_window", "rp_window"}) {
                    vehicle.addProperty(window, command.equals("vent") ? 1 : 0);
                }
                break;
            }
            case "remote_start_drive": {
                JsonObject owner = r.store.user(car.get("owner").getAsInt());
                if (!owner.get("password").getAsString().equals(r.param("password"))) throw new ApiError(400, "密码错误。");
                vehicle.addProperty("remote_start", true);
                break;
            }
            case "speed_limit_activate":
            case "speed_limit_deactivate": {
                JsonObject limit = vehicle.getAsJsonObject("speed_limit_mode");
                String pin = r.param("pin");
                if (!pin.matches("\\d{4}")) throw new ApiError(400, "PIN码应为4位数字。");
                if (limit.get("pin_code_set").getAsBoolean() && !pin.equals(car.get("speed_limit_pin").getAsString())) {
                    throw new ApiError(400, "PIN码错误。");
                }
                car.addProperty("speed_limit_pin", pin);
                limit.addProperty("pin_code_set", true);
                limit.addProperty("active", name.endsWith("_activate"));
                break;
            }
            case "share": {
                // a destination for the car's navigation: "lat,lng" of a station
                StationApi.station(r, r.param("cs"));
                if (!r.param("address").matches("-?[\\d.]+,-?[\\d.]+")) throw new ApiError(400, "address: 地址无效。");
                break;
            }
            case "set_sentry_mode":
                vehicle.addProperty("sentry_mode", r.bool("on"));
                break;
            case "set_valet_mode": {
                boolean on = r.bool("on");
                String password = r.form.get("password");
                boolean pinGiven = password != null && !password.isEmpty();
                if (on && vehicle.get("valet_pin_needed").getAsBoolean() && !pinGiven) throw new ApiError(400, "请输入PIN码。");
                if (pinGiven) vehicle.addProperty("valet_pin_needed", false);
                vehicle.addProperty("valet_mode", on);
                break;
            }
            default:
                return false;
        }
        return true;
    }
}
