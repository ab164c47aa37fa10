// Backend stand-in: licence plates ("我的车辆"): each of the account's cars with its plate, and
// plates added without a car.
package server;

import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class PlateApi implements BackendServer.Endpoints {
    private static final Pattern PLATES = Pattern.compile("api/license_plate/");
    private static final Pattern PLATE = Pattern.compile("api/license_plate/(\\d+)/");
    /** A province, a letter, then five (or six for new energy) letters and digits. */
    private static final Pattern NUMBER = Pattern.compile("[\\u4e00-\\u9fa5][A-Z][A-Z0-9]{5,6}");

    @Override
    public boolean serve(ApiRequest r) throws IOException {
        Matcher m;
        if (r.match("GET", PLATES) != null) {
            int owner = r.user().get("id").getAsInt();
            List<JsonObject> plates = new ArrayList<>();
            for (JsonObject plate : r.store.table("license_plates")) {
                if (plate.get("owner").getAsInt() == owner) plates.add(view(r.store, plate));
            }
            r.page(plates);
        } else if (r.match("POST", PLATES) != null) {
            JsonObject plate = new JsonObject();
            plate.addProperty("owner", r.user().get("id").getAsInt());
            plate.addProperty("number", number(r, null));
            plate.add("car", JsonNull.INSTANCE);
            r.store.add("license_plates", plate);
            r.json(201, Store.view(plate, "owner", "car"));
        } else if ((m = r.match("PATCH", PLATE)) != null) {
            JsonObject plate = own(r, m.group(1));
            plate.addProperty("number", number(r, plate));
            r.json(200, Store.view(plate, "owner", "car"));
        } else if ((m = r.match("DELETE", PLATE)) != null) {
            JsonObject plate = own(r, m.group(1));
            // a car stays in the list without its plate; a plate without a car goes
            if (plate.get("car").isJsonNull()) r.store.table("license_plates").remove(plate);
            else plate.addProperty("number", "");
            r.noContent();
        } else {
            return false;
        }
        return true;
    }

    private static JsonObject own(ApiRequest r, String id) {
        JsonObject plate = r.store.find("license_plates", id);
        if (plate == null || plate.get("owner").getAsInt() != r.user().get("id").getAsInt()) throw new ApiError(404, "未找到。");
        return plate;
    }

    /** The posted number once checked: a plate's form, not on another row of the account. */
    private static String number(ApiRequest r, JsonObject self) {
        String number = r.param("number").trim().toUpperCase();
        if (!NUMBER.matcher(number).matches()) throw new ApiError(400, "number", "车牌号格式错误。");
        for (JsonObject plate : r.store.table("license_plates")) {
            if (plate != self && plate.get("owner").getAsInt() == r.user().get("id").getAsInt()
                    && plate.get("number").getAsString().equals(number)) {
                throw new ApiError(400, "number", "该车牌已添加。");
            }
        }
        return number;
    }

    private static JsonObject view(Store store, JsonObject plate) {
        JsonObject view = Store.view(plate, "owner", "car");
        if (plate.get("car").isJsonNull()) {
            view.add("car", JsonNull.INSTANCE);
        } else {
            JsonObject car = store.car(plate.get("car").getAsInt());
            JsonObject summary = new JsonObject();
            summary.add("display_name", car.get("display_name"));
            summary.add("vin", car.get("vin"));
            view.add("car", summary);
        }
        return view;
    }
}
