// Stand-in for the TT uploader's image uploader. No storage service is reached: on a background
// thread each readable file is "stored" under <space>/<file name> and reported through onNotify
// with that store URI and the share of files done; an unreadable file is reported as failed.
package com.ss.ttuploader;

import android.content.Context;

import java.io.File;
import java.util.Map;

public class TTImageUploaderTop {

    private static final int MSG_FILE_DONE = 0;
    private static final int MSG_FILE_FAILED = 1;

    private TTImageUploaderListenerTop listener;
    private TTImageUploaderConfig config;

    public static void setAppInfo(Context context, Map<String, Object> appInfo) {
    }

    public void setListener(TTImageUploaderListenerTop listener) {
        this.listener = listener;
    }

    public void setUploadConfig(TTImageUploaderConfig config) {
        this.config = config;
    }

    public void start() {
        final TTImageUploaderConfig upload = config;
        new Thread(() -> {
            for (int i = 0; i < upload.mFileCount; i++) {
                File file = new File(upload.mFilePathNames[i]);
                TTImageInfoTop info = new TTImageInfoTop();
                info.mProgress = (i + 1) * 100L / upload.mFileCount;
                if (file.isFile() && file.canRead()) {
                    info.mStoreUri = upload.mSpace + "/" + upload.mFileNames[i];
                    UploadEventManager.instance.add("stored " + file + " as " + info.mStoreUri);
                    listener.onNotify(MSG_FILE_DONE, i, info);
                } else {
                    UploadEventManager.instance.add("cannot read " + file);
                    listener.onNotify(MSG_FILE_FAILED, i, info);
                }
            }
        }).start();
    }
}
