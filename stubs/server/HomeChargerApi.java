// Backend stand-in: the home chargers (wall connectors) an account has registered by serial number.
package server;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class HomeChargerApi implements BackendServer.Endpoints {
    private static final Pattern CHARGERS = Pattern.compile("api/home_charger/");
    private static final Pattern DEFAULT = Pattern.compile("api/home_charger/default/");
    private static final Pattern CHARGER = Pattern.compile("api/home_charger/(\\d+)/");

    @Override
    public boolean serve(ApiRequest r) throws IOException {
        Matcher m;
        if (r.match("GET", CHARGERS) != null) {
            r.page(own(r));
        } else if (r.match("GET", DEFAULT) != null) {
            List<JsonObject> own = own(r);
            if (own.isEmpty()) throw new ApiError(404, "未找到。");
            r.json(200, own.get(0));
        } else if (r.match("POST", CHARGERS) != null) {
            int owner = r.user().get("id").getAsInt();
            String serial = r.param("serial_no").trim().toUpperCase();
            if (!serial.matches("[A-Z0-9]{6,20}")) throw new ApiError(400, "serial_no", "序列号格式错误。");
            for (JsonObject charger : r.store.table("home_chargers")) {
                if (charger.get("serial_no").getAsString().equals(serial)) {
                    throw new ApiError(400, "serial_no", charger.get("owner").getAsInt() == owner ? "该充电桩已添加。" : "该充电桩已被其他账号绑定。");
                }
            }
            JsonObject charger = new JsonObject();
            charger.addProperty("owner", owner);
            charger.addProperty("brand", r.param("brand"));
            charger.addProperty("serial_no", serial);
            r.store.add("home_chargers", charger);
            r.json(201, Store.view(charger, "owner"));
        } else if ((m = r.match("DELETE", CHARGER)) != null) {
            JsonObject charger = r.store.find("home_chargers", m.group(1));
            if (charger == null || charger.get("owner").getAsInt() != r.user().get("id").getAsInt()) throw new ApiError(404, "未找到。");
            r.store.table("home_chargers").remove(charger);
            r.noContent();
        } else {
            return false;
        }
        return true;
    }

    private static List<JsonObject> own(ApiRequest r) {
        int owner = r.user().get("id").getAsInt();
        List<JsonObject> own = new ArrayList<>();
        for (JsonObject charger : r.store.table("home_chargers")) {
            if (charger.get("owner").getAsInt() == owner) own.add(Store.view(charger, "owner"));
        }
        return own;
    }
}
