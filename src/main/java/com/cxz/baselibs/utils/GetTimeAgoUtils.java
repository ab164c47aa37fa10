package com.cxz.baselibs.utils;

/**
 * "刚刚", "5分钟前", "3小时前", "2天前"; from a week back (or for a time in the future) the given
 * fallback text, which is the date.
 */
public class GetTimeAgoUtils {
    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    public static String getTimeAgo(long timeMillis, String fallback) {
        long diff = System.currentTimeMillis() - timeMillis;
        if (timeMillis <= 0 || diff < 0 || diff >= 7 * DAY) return fallback;
        if (diff < MINUTE) return "刚刚";
        if (diff < HOUR) return diff / MINUTE + "分钟前";
        if (diff < DAY) return diff / HOUR + "小时前";
        return diff / DAY + "天前";
    }
}
