// Backend stand-in: a car's charging history (where and how fast it charged), which the
// charging-history map shows.
package server;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class ChargingHistoryApi implements BackendServer.Endpoints {
    private static final Pattern HISTORY = Pattern.compile("api/car/(\\d+)/charging_history/");

    @Override
    public boolean serve(ApiRequest r) throws IOException {
        Matcher m = r.match("GET", HISTORY);
        if (m == null) return false;
        int car = CarApi.car(r, m).get("id").getAsInt();
        List<JsonObject> charges = new ArrayList<>();
        for (JsonObject charge : r.store.table("charging_history")) {
            if (charge.get("car").getAsInt() == car) charges.add(charge);
        }
        r.page(charges);
        return true;
    }
}
