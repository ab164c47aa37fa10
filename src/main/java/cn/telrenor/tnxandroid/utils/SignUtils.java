package cn.telrenor.tnxandroid.utils;

import java.util.Map;
import java.util.TreeMap;

public class SignUtils {

    /**
     * Joins the entries as "k=v&k=v" in key order, values as given (not URL-encoded).
     */
    public static String mapObjcetLinkString(Map<String, ?> map) {
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, ?> entry : new TreeMap<>(map).entrySet()) {
            if (builder.length() > 0) builder.append('&');
            builder.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return builder.toString();
    }
}
