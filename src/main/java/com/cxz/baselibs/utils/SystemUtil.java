/*
 * Reports this app's version name and code from PackageManager and the device's Android release
 * string. The package info is queried again on each call.
 */
package com.cxz.baselibs.utils;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.cxz.baselibs.app.BaseApp;

public class SystemUtil {
    private static PackageInfo packageInfo() {
        try {
            return BaseApp.getInstance().getPackageManager().getPackageInfo(BaseApp.getInstance().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package is not expected to be missing. If it is, a blank PackageInfo
            // gives a null versionName and a versionCode of 0.
            return new PackageInfo();
        }
    }

    public static String getVersion() {
        return packageInfo().versionName;
    }

    public static int getVersionCode() {
        return packageInfo().versionCode;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }
}
