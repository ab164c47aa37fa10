// Stand-in for zxing-lite's CameraScan. There is no camera: while its activity is in front, each
// "frame" decodes the QR image file named by the system property qr.image (see CodeUtils) and
// hands a code found to the activity's onScanResultCallback; if that does not take it, the text
// goes back to the caller under SCAN_RESULT and the activity finishes.
package com.king.zxing;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.google.zxing.Result;
import com.king.zxing.util.CodeUtils;

public class CameraScan {

    public static final String SCAN_RESULT = "SCAN_RESULT";
    private static final String IMAGE_PROPERTY = "qr.image";
    private static final long FRAME_INTERVAL_MS = 500;

    private final CaptureActivity activity;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Runnable frame = this::analyze;
    private boolean scanning;
    private boolean torchEnabled;

    CameraScan(CaptureActivity activity) {
        this.activity = activity;
    }

    public static String parseScanResult(Intent data) {
        return data.getStringExtra(SCAN_RESULT);
    }

    public boolean isTorchEnabled() {
        return torchEnabled;
    }

    void enableTorch(boolean enabled) {
        torchEnabled = enabled;
    }

    void start() {
        scanning = true;
        mainHandler.post(frame);
    }

    void stop() {
        scanning = false;
        mainHandler.removeCallbacks(frame);
    }

    private void analyze() {
        final String path = System.getProperty(IMAGE_PROPERTY);
        if (path == null) {
            mainHandler.postDelayed(frame, FRAME_INTERVAL_MS);
            return;
        }
        new Thread(() -> {
            Result result = CodeUtils.parseQRCodeResult(path);
            mainHandler.post(() -> deliver(result));
        }).start();
    }

    private void deliver(Result result) {
        if (!scanning) {
            return;
        }
        if (result != null && !activity.onScanResultCallback(result)) {
            activity.setResult(Activity.RESULT_OK, new Intent().putExtra(SCAN_RESULT, result.getText()));
            activity.finish();
            return;
        }
        mainHandler.postDelayed(frame, FRAME_INTERVAL_MS);
    }
}
