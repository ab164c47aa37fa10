// Backend stand-in: the in-memory store behind the stand-in, seeded from seed.json. Tests read
// and change it (recorded car commands, car state); callers hold its monitor while they work.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Store {
    /** A car command as the stand-in received it. */
    public static final class Command {
        public final int car;
        public final String method;
        public final String name;
        public final Map<String, String> params;

        Command(int car, String method, String name, Map<String, String> params) {
            this.car = car;
            this.method = method;
            this.name = name;
            this.params = Collections.unmodifiableMap(new LinkedHashMap<>(params));
        }

        @Override
        public String toString() {
            return car + " " + method + " " + name + " " + params;
        }
    }

    private final File seed;
    private final List<JsonObject> users = new ArrayList<>();
    private final List<JsonObject> cars = new ArrayList<>();
    private final List<JsonObject> chargingHistory = new ArrayList<>();
    private final List<JsonObject> qrAuths = new ArrayList<>();
    private final List<Command> commands = new ArrayList<>();

    Store(File seed) throws IOException {
        this.seed = seed;
        reset();
    }

    /** Back to the seed data, with no commands recorded. */
    public synchronized void reset() throws IOException {
        JsonObject data;
        try (Reader in = new InputStreamReader(Files.newInputStream(seed.toPath()), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(in).getAsJsonObject();
        }
        users.clear();
        cars.clear();
        chargingHistory.clear();
        qrAuths.clear();
        commands.clear();
        for (JsonElement user : data.getAsJsonArray("users")) users.add(user.getAsJsonObject());
        for (JsonElement car : data.getAsJsonArray("cars")) cars.add(car.getAsJsonObject());
        for (JsonElement charge : data.getAsJsonArray("charging_history")) chargingHistory.add(charge.getAsJsonObject());
        for (JsonElement session : data.getAsJsonArray("qr_auths")) qrAuths.add(session.getAsJsonObject());
    }

    public synchronized JsonObject user(int id) {
        for (JsonObject user : users) {
            if (user.get("id").getAsInt() == id) return user;
        }
        return null;
    }

    public synchronized JsonObject userByToken(String token) {
        for (JsonObject user : users) {
            if (user.get("token").getAsString().equals(token)) return user;
        }
        return null;
    }

    /** The account a sign-in code belongs to; site is "tesla", "wechat" or "douyin". */
    public synchronized JsonObject userByCode(String site, String code) {
        for (JsonObject user : users) {
            JsonElement own = user.getAsJsonObject("codes").get(site);
            if (own != null && own.getAsString().equals(code)) return user;
        }
        return null;
    }

    public synchronized JsonObject userByLogin(String email, String password) {
        for (JsonObject user : users) {
            if (user.get("email").getAsString().equalsIgnoreCase(email)
                    && user.get("password").getAsString().equals(password)) return user;
        }
        return null;
    }

    /** The stored car (with its state under cardata.data), or null. */
    public synchronized JsonObject car(int id) {
        for (JsonObject car : cars) {
            if (car.get("id").getAsInt() == id) return car;
        }
        return null;
    }

    public synchronized List<JsonObject> cars(int owner) {
        List<JsonObject> own = new ArrayList<>();
        for (JsonObject car : cars) {
            if (car.get("owner").getAsInt() == owner) own.add(car);
        }
        return own;
    }

    public synchronized void removeCar(int id) {
        cars.remove(car(id));
    }

    /** One section of a car's state, e.g. state(1001, "vehicle_state").get("locked"). */
    public synchronized JsonObject state(int car, String section) {
        return car(car).getAsJsonObject("cardata").getAsJsonObject("data").getAsJsonObject(section);
    }

    /** A car's finished charges (each with its station under cs), newest first. */
    public synchronized List<JsonObject> chargingHistory(int car) {
        List<JsonObject> own = new ArrayList<>();
        for (JsonObject charge : chargingHistory) {
            if (charge.get("car").getAsInt() == car) own.add(charge);
        }
        return own;
    }

    /** A watch's QR login session by the id its QR code shows, or null; "user" is set once confirmed. */
    public synchronized JsonObject qrAuth(String id) {
        for (JsonObject session : qrAuths) {
            if (session.get("id").getAsString().equals(id)) return session;
        }
        return null;
    }

    synchronized void record(int car, String method, String name, Map<String, String> params) {
        commands.add(new Command(car, method, name, params));
    }

    public synchronized List<Command> commands() {
        return new ArrayList<>(commands);
    }

    /** A copy of a stored object without the keys only the stand-in keeps. */
    static JsonObject view(JsonObject stored, String... hidden) {
        JsonObject copy = stored.deepCopy();
        for (String key : hidden) copy.remove(key);
        return copy;
    }
}
