package cn.telrenor.tnxandroid.utils;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.LinkedHashMap;
import java.util.Map;

public class BeanUtil {

    /**
     * Parses a JSON object into a Map that keeps the key order. Nested objects come back as Maps
     * (serializable, so a nested level can go into an Intent); every other value comes back as its
     * JSON text (a string's own text, "24518", "true").
     */
    public static Map jsonToMap(String json) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> e : JsonParser.parseString(json).getAsJsonObject().entrySet()) {
            JsonElement v = e.getValue();
            map.put(e.getKey(), v.isJsonObject() ? jsonToMap(v.toString()) : v.isJsonPrimitive() ? v.getAsString() : v.toString());
        }
        return map;
    }
}
