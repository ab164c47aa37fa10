/*
 * Android logging that is off by default and turned on through setLoggable; each level writes
 * nothing while the static flag is false.
 */
package com.cxz.baselibs.utils;

import android.util.Log;

public class MyLog {
    private static boolean loggable;

    public static void setLoggable(boolean loggable) {
        MyLog.loggable = loggable;
    }

    public static void e(String tag, String msg) {
        // String.valueOf turns a null msg into the text "null".
        if (loggable) Log.e(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        if (loggable) Log.i(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        if (loggable) Log.d(tag, String.valueOf(msg));
    }
}
