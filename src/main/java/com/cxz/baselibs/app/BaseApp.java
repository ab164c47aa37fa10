/*
 * Publishes the application and one UserManager through static fields once onCreate runs; both
 * statics are null before that. It also records the time of every clipboard change in copyTime.
 */
package com.cxz.baselibs.app;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;

public class BaseApp extends Application {
    private static BaseApp instance;
    public static UserManager manager;
    /**
     * When the clipboard last changed; screens read the clipboard only shortly after a copy.
     */
    public long copyTime;

    public static BaseApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        manager = new UserManager();
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            // Stores wall-clock milliseconds. If the clipboard service is missing, copyTime stays
            // at 0.
            clipboard.addPrimaryClipChangedListener(() -> copyTime = System.currentTimeMillis());
        }
    }
}
