// Stand-in for the TT uploader's video uploader. No storage service is reached: on a background
// thread the file is checked and reported through onNotify as done, or as failed if unreadable.
package com.ss.ttuploader;

import android.content.Context;

import java.io.File;
import java.util.Map;

public class TTVideoUploaderTop {

    private static final int MSG_DONE = 0;
    private static final int MSG_FAILED = 1;

    private TTVideoUploaderListenerTop listener;
    private TTVideoUploaderConfigTop config;

    public static void setAppInfo(Context context, Map<String, Object> appInfo) {
    }

    public void setListener(TTVideoUploaderListenerTop listener) {
        this.listener = listener;
    }

    public void setUploadConfig(TTVideoUploaderConfigTop config) {
        this.config = config;
    }

    public void start() {
        final File file = new File(config.mFilePathName);
        final String space = config.mSpace;
        new Thread(() -> {
            TTVideoInfoTop info = new TTVideoInfoTop();
            if (file.isFile() && file.canRead()) {
                info.mProgress = 100;
                UploadEventManager.instance.add("stored " + file + " in " + space);
                listener.onNotify(MSG_DONE, 0, info);
            } else {
                UploadEventManager.instance.add("cannot read " + file);
                listener.onNotify(MSG_FAILED, 0, info);
            }
        }).start();
    }
}
