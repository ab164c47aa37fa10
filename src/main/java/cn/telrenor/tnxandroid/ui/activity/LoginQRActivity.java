/*
 * Scans a QR code on the zxing capture screen and looks the scanned session up on the server. It
 * shows that session's device and IP in a panel, then posts to the same session address when the
 * user confirms. authId links the steps: onScanResultCallback sets it before the lookup, and
 * confirmLogin builds its address from it. The confirmation therefore goes to the most recently
 * scanned code.
 */
package cn.telrenor.tnxandroid.ui.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.telrenor.tnxandroid.R;
import cn.telrenor.tnxandroid.http.api.Api;
import cn.telrenor.tnxandroid.http.okhttp.AbstractNetWorkCallback;
import cn.telrenor.tnxandroid.http.okhttp.OkHttpUtils;
import cn.telrenor.tnxandroid.mvp.model.bean.QRAuth;

import com.cxz.baselibs.bean.MsgBean;
import com.cxz.baselibs.utils.ToastUtils;
import com.google.zxing.Result;
import com.king.zxing.CaptureActivity;

/**
 * 扫码登录: the QR code a watch shows holds its login session id. The session's device is shown,
 * and confirming logs the watch in with this account.
 */
public class LoginQRActivity extends CaptureActivity {
    private LinearLayout authLayout;
    private TextView tvDevice;
    private TextView tvIp;
    /**
     * Session id from the latest scan; null until the first code is read.
     */
    private String authId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initUI();
    }

    private void initUI() {
        ((TextView) findViewById(R.id.tv_title)).setText("扫码登录");
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        authLayout = findViewById(R.id.qr_auth_layout);
        tvDevice = findViewById(R.id.tv_qr_device);
        tvIp = findViewById(R.id.tv_qr_ip);
        findViewById(R.id.tv_qr_confirm).setOnClickListener(v -> confirmLogin());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login_qr;
    }

    @Override
    public boolean onScanResultCallback(Result result) {
        // The camera keeps delivering the same code; only a new one is looked up.
        if (result.getText().equals(authId)) {
            return true;
        }
        // Uri.encode leaves dots unchanged, so a code of "." or ".." would form a dot segment
        // naming a different path than a session; such codes are dropped.
        if (result.getText().equals(".") || result.getText().equals("..")) {
            return true;
        }
        // Stored before the request starts, so repeats of this code that arrive during the lookup
        // are already skipped.
        authId = result.getText();
        OkHttpUtils.getInstace().get(Api.BASE_HOST + "api/qr_auth/" + Uri.encode(authId) + "/", null, new AbstractNetWorkCallback<QRAuth>() {
            @Override
            public void onError(String error) {
                // A failed lookup hides the panel, so no device details from an earlier code stay
                // on screen beside the new authId.
                authLayout.setVisibility(View.GONE);
                ToastUtils.show(error);
            }

            @Override
            public void onSuccess(QRAuth qrAuth) {
                tvDevice.setText(qrAuth.user_agent);
                tvIp.setText(qrAuth.ip);
                authLayout.setVisibility(View.VISIBLE);
            }
        });
        return true;
    }

    private void confirmLogin() {
        // Same session path as the lookup, but posted with no body; on success the screen closes.
        OkHttpUtils.getInstace().post(Api.BASE_HOST + "api/qr_auth/" + Uri.encode(authId) + "/", null, true, new AbstractNetWorkCallback<MsgBean>() {
            @Override
            public void onError(String error) {
                ToastUtils.show(error);
            }

            @Override
            public void onSuccess(MsgBean msgBean) {
                ToastUtils.show("登录成功");
                finish();
            }
        });
    }
}
