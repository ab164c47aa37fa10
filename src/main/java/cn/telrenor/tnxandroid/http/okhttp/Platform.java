/*
 * Keeps one lazily created instance whose handler is bound to the main looper, so execute only
 * queues a runnable there and returns at once.
 */
package cn.telrenor.tnxandroid.http.okhttp;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs OkHttp's callbacks on the main thread.
 */
public class Platform {
    private static Platform platform;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized Platform get() {
        if (platform == null) platform = new Platform();
        return platform;
    }

    public void execute(Runnable runnable) {
        handler.post(runnable);
    }
}
