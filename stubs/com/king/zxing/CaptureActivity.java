// Stand-in for zxing-lite's CaptureActivity: shows the layout getLayoutId() names (a blank frame
// when it names none) and scans through the stand-in CameraScan while in front.
package com.king.zxing;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.zxing.Result;

public class CaptureActivity extends AppCompatActivity {

    private CameraScan cameraScan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getLayoutId() != 0) {
            setContentView(getLayoutId());
        } else {
            setContentView(new FrameLayout(this));
        }
        cameraScan = new CameraScan(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        cameraScan.start();
    }

    @Override
    protected void onPause() {
        cameraScan.stop();
        super.onPause();
    }

    public int getLayoutId() {
        return 0;
    }

    public CameraScan getCameraScan() {
        return cameraScan;
    }

    protected void toggleTorchState() {
        cameraScan.enableTorch(!cameraScan.isTorchEnabled());
    }

    // true when the subclass has dealt with the code; false sends it back to the caller
    public boolean onScanResultCallback(Result result) {
        return false;
    }
}
