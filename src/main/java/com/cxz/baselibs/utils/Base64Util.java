/*
 * Encodes a string's UTF-8 bytes as Base64 on a single line, because NO_WRAP adds no line breaks.
 */
package com.cxz.baselibs.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class Base64Util {
    public static String encodeWord(String word) {
        return Base64.encodeToString(word.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
