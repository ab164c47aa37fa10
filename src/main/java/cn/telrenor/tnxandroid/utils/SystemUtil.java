/*
 * Device brand from Build, and the version code as the base library's SystemUtil reads it.
 */
package cn.telrenor.tnxandroid.utils;

import android.os.Build;

public class SystemUtil {

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static int getVersionCode() {
        return com.cxz.baselibs.utils.SystemUtil.getVersionCode();
    }
}
