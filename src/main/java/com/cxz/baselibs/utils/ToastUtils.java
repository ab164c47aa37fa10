/*
 * Shows short toasts on the application context, keeping one at a time. Each new message cancels
 * the toast it replaces.
 */
package com.cxz.baselibs.utils;

import android.text.TextUtils;
import android.widget.Toast;

import com.cxz.baselibs.app.BaseApp;

public class ToastUtils {
    private static Toast toast;

    public static void show(String msg) {
        showGravity(msg, -1);
    }

    /**
     * gravity -1 keeps the system's position.
     */
    public static void showGravity(String msg, int gravity) {
        // An empty or null message returns before the cancel, so the toast already on screen
        // stays.
        if (TextUtils.isEmpty(msg)) return;
        if (toast != null) toast.cancel();
        toast = Toast.makeText(BaseApp.getInstance(), msg, Toast.LENGTH_SHORT);
        // The offsets are 0, so the toast sits exactly at the given gravity.
        if (gravity != -1) toast.setGravity(gravity, 0, 0);
        toast.show();
    }
}
