package cn.telrenor.tnxandroid.utils;

import com.google.gson.Gson;

import java.util.Map;

public class BeanUtil {

    /**
     * Parses a JSON object into a Map that keeps the key order. Nested objects come back as Maps
     * (serializable, so a nested level can go into an Intent); strings stay Strings, numbers,
     * booleans and arrays keep their JSON types.
     */
    public static Map jsonToMap(String json) {
        return new Gson().fromJson(json, Map.class);
    }
}
