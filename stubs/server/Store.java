// Backend stand-in: the in-memory store behind the stand-in, seeded from seed.json and the
// seed-<area>.json files beside it (each top-level array is a table). Tests read and change it
// (recorded car commands, car state); callers hold its monitor while they work.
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
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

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
    private final Map<String, List<JsonObject>> tables = new LinkedHashMap<>();
    private final List<Command> commands = new ArrayList<>();
    /** The media paths ("media/...") the seed names. */
    private final Set<String> seedMedia = new HashSet<>();

    Store(File seed) throws IOException {
        this.seed = seed;
        reset();
    }

    /** Back to the seed data, with no commands recorded. */
    public synchronized void reset() throws IOException {
        tables.clear();
        commands.clear();
        seedMedia.clear();
        File[] areas = seed.getParentFile().listFiles((dir, name) -> name.startsWith("seed-") && name.endsWith(".json"));
        List<File> files = new ArrayList<>(Collections.singletonList(seed));
        if (areas != null) files.addAll(java.util.Arrays.asList(areas));
        for (File file : files) {
            try (Reader in = new InputStreamReader(Files.newInputStream(file.toPath()), StandardCharsets.UTF_8)) {
                for (Map.Entry<String, JsonElement> e : JsonParser.parseReader(in).getAsJsonObject().entrySet()) {
                    if (!e.getValue().isJsonArray()) continue;
                    List<JsonObject> rows = table(e.getKey());
                    for (JsonElement row : e.getValue().getAsJsonArray()) {
                        rows.add(row.getAsJsonObject());
                        media(row);
                    }
                }
            }
        }
        ChargingApi.seeded(this);
    }

    private void media(JsonElement e) {
        if (e.isJsonPrimitive() && e.getAsString().startsWith("media/")) seedMedia.add(e.getAsString());
        if (e.isJsonObject()) e.getAsJsonObject().entrySet().forEach(entry -> media(entry.getValue()));
        if (e.isJsonArray()) e.getAsJsonArray().forEach(this::media);
    }

    /** Whether the seed names this media path. */
    synchronized boolean seedNames(String path) {
        return seedMedia.contains(path);
    }

    /** The live rows of a table (created empty when no seed file has it). */
    public synchronized List<JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** The row of a table whose "id" is this value (compared as text), or null. */
    public synchronized JsonObject find(String table, Object id) {
        for (JsonObject row : table(table)) {
            if (row.has("id") && row.get("id").getAsString().equals(String.valueOf(id))) return row;
        }
        return null;
    }

    /** Adds a row with the next numeric id of its table and returns it. */
    public synchronized JsonObject add(String table, JsonObject row) {
        int max = 0;
        for (JsonObject r : table(table)) {
            try {
                max = Math.max(max, r.get("id").getAsInt());
            } catch (RuntimeException ignored) {
            }
        }
        row.addProperty("id", max + 1);
        table(table).add(row);
        return row;
    }

    public synchronized JsonObject user(int id) {
        for (JsonObject user : table("users")) {
            if (user.get("id").getAsInt() == id) return user;
        }
        return null;
    }

    public synchronized JsonObject userByToken(String token) {
        for (JsonObject user : table("users")) {
            if (user.get("token").getAsString().equals(token)) return user;
        }
        return null;
    }

    /** The account a sign-in code belongs to; site is "tesla", "wechat" or "douyin". */
    public synchronized JsonObject userByCode(String site, String code) {
        for (JsonObject user : table("users")) {
            JsonElement own = user.getAsJsonObject("codes").get(site);
            if (own != null && own.getAsString().equals(code)) return user;
        }
        return null;
    }

    public synchronized JsonObject userByLogin(String email, String password) {
        for (JsonObject user : table("users")) {
            if (user.get("email").getAsString().equalsIgnoreCase(email)
                    && user.get("password").getAsString().equals(password)) return user;
        }
        return null;
    }

    /** The stored car (with its state under cardata.data), or null. */
    public synchronized JsonObject car(int id) {
        for (JsonObject car : table("cars")) {
            if (car.get("id").getAsInt() == id) return car;
        }
        return null;
    }

    public synchronized List<JsonObject> cars(int owner) {
        List<JsonObject> own = new ArrayList<>();
        for (JsonObject car : table("cars")) {
            if (car.get("owner").getAsInt() == owner) own.add(car);
        }
        return own;
    }

    public synchronized void removeCar(int id) {
        table("cars").remove(car(id));
    }

    /** One section of a car's state, e.g. state(1001, "vehicle_state").get("locked"). */
    public synchronized JsonObject state(int car, String section) {
        return car(car).getAsJsonObject("cardata").getAsJsonObject("data").getAsJsonObject(section);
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
