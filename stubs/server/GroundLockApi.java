// Stand-in for the parking ground-lock service (a third party the app calls by its own host,
// the setting "wiparking.host"; the backend stand-in serves its three paths too): a scanned
// space's lot, the lot's spaces, and lowering a space's lock. Also the backend's two lock
// endpoints: the locks of the lot where the car stands, and the record of a scanned lock code.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class GroundLockApi implements BackendServer.Endpoints {
    private static final Pattern SPACE_INFO = Pattern.compile("app/teld/selectParkingInfo");
    private static final Pattern SPACE_LIST = Pattern.compile("app/core/selectParkingList/");
    private static final Pattern LOWER = Pattern.compile("app/teld/controLock");
    private static final Pattern CAR_LOCKS = Pattern.compile("api/car/(\\d+)/ground_locks/");
    private static final Pattern CAR_SCAN = Pattern.compile("api/car/(\\d+)/scan_ground_lock_qr/");
    /** How near (in degrees, about 300 m) a car must stand to a lot to be offered its locks. */
    private static final double NEAR = 0.003;

    @Override
    public boolean serve(ApiRequest r) throws IOException {
        Matcher m;
        if (r.match("POST", SPACE_INFO) != null) {
            JsonObject space = space(r, "qr", r.param("params"));
            JsonObject lot = r.store.find("parking_lots", space.get("lot").getAsString());
            JsonObject data = new JsonObject();
            data.add("name", lot.get("name"));
            data.add("parkingNum", space.get("parkingNum"));
            data.add("spaceId", lot.get("id"));
            data.add("ssId", space.get("ssId"));
            data.add("lat", lot.get("lat"));
            data.add("lng", lot.get("lng"));
            r.json(200, answer("成功", data));
        } else if (r.match("POST", SPACE_LIST) != null) {
            JsonObject lot = r.store.find("parking_lots", r.param("spaceId"));
            if (lot == null) throw new ApiError(400, "停车场不存在");
            r.json(200, locks(r, lot));
        } else if (r.match("POST", LOWER) != null) {
            JsonObject space = space(r, "ssId", r.param("ssId"));
            boolean down = space.get("parkingStatus").getAsInt() == 0;
            space.addProperty("parkingStatus", 0);
            r.json(200, answer(down ? "车位锁已是降下状态" : "落锁成功", null));
        } else if ((m = r.match("GET", CAR_LOCKS)) != null) {
            JsonObject drive = r.store.state(CarApi.car(r, m).get("id").getAsInt(), "drive_state");
            for (JsonObject lot : r.store.table("parking_lots")) {
                if (Math.abs(lot.get("lat").getAsDouble() - drive.get("latitude").getAsDouble()) < NEAR
                        && Math.abs(lot.get("lng").getAsDouble() - drive.get("longitude").getAsDouble()) < NEAR) {
                    r.json(200, locks(r, lot));
                    return true;
                }
            }
            JsonObject none = answer("附近没有车位锁", null);
            none.add("resultData", new JsonArray());
            r.json(200, none);
        } else if ((m = r.match("POST", CAR_SCAN)) != null) {
            JsonObject scan = new JsonObject();
            scan.add("car", CarApi.car(r, m).get("id"));
            scan.addProperty("params", r.param("params"));
            r.store.add("ground_lock_scans", scan);
            r.ok();
        } else {
            return false;
        }
        return true;
    }

    /** The lot's company and its spaces. */
    private static JsonObject locks(ApiRequest r, JsonObject lot) {
        JsonArray spaces = new JsonArray();
        for (JsonObject space : r.store.table("parking_spaces")) {
            if (!space.get("lot").equals(lot.get("id"))) continue;
            JsonObject view = Store.view(space, "lot", "qr");
            view.add("spaceId", lot.get("id"));
            spaces.add(view);
        }
        JsonObject body = answer("成功", null);
        body.add("company", lot.get("company"));
        body.add("resultData", spaces);
        return body;
    }

    private static JsonObject space(ApiRequest r, String key, String value) {
        for (JsonObject space : r.store.table("parking_spaces")) {
            if (space.get(key).getAsString().equals(value)) return space;
        }
        throw new ApiError(400, "车位不存在");
    }

    private static JsonObject answer(String msg, JsonObject data) {
        JsonObject body = new JsonObject();
        body.addProperty("errCode", 0);
        body.addProperty("msg", msg);
        if (data != null) body.add("resultData", data);
        return body;
    }
}
