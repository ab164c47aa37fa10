package com.cxz.baselibs.utils;

/**
 * Global log switch with a tag prefix; MyLog does the logging.
 */
public class LogUtils {
    public static String tag = "";

    public static void init(String tag, boolean enabled) {
        LogUtils.tag = tag;
        MyLog.setLoggable(enabled);
    }
}
