package cn.telrenor.tnxandroid.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Bundle;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.telrenor.tnxandroid.R;
import cn.telrenor.tnxandroid.http.okhttp.AbstractNetWorkCallback;
import cn.telrenor.tnxandroid.http.okhttp.OkHttpUtils;
import cn.telrenor.tnxandroid.http.api.Api;

import com.cxz.baselibs.bean.MsgBean;
import com.dlazaro66.qrcodereaderview.QRCodeReaderView;
import com.gyf.immersionbar.ImmersionBar;

import java.util.HashMap;
import java.util.Map;

/**
 * Reads QR codes with the camera. For the first code after each resume it posts the decoded text
 * together with the "url" extra, then opens ScanVideo.
 */
public class QRActivity extends Activity implements QRCodeReaderView.OnQRCodeReadListener {

    @BindView(R.id.qrdecoderview)
    QRCodeReaderView qrCodeReaderView;

    private boolean codeHandled = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_qr);
        super.onCreate(savedInstanceState);
        // bind views
        ButterKnife.bind(this);
        ImmersionBar.with(this).init();

        // Reader configuration
        qrCodeReaderView.setOnQRCodeReadListener(this);
        qrCodeReaderView.setQRDecodingEnabled(true);
        qrCodeReaderView.setAutofocusInterval(2000L);
        qrCodeReaderView.setTorchEnabled(true);
        qrCodeReaderView.setFrontCamera();
        Rect rect = new Rect();
        qrCodeReaderView.setMinimumHeight(100);
        qrCodeReaderView.setMinimumWidth(100);
        qrCodeReaderView.setBackCamera();
    }

    /**
     * The camera stops on pause and starts again on resume, so it runs only while the activity is
     * in the foreground.
     */
    @Override
    protected void onPause() {
        super.onPause();
        qrCodeReaderView.stopCamera();
    }

    /**
     * Runs on every successful decode while the camera is on; only the first decode after each
     * resume is acted on. The uuid parameter is the decoded text, and that call sends one post and
     * starts ScanVideo once.
     */
    @Override
    public void onQRCodeRead(String uuid, PointF[] points) {
        if (codeHandled) {
            return;
        }
        codeHandled = true;

        Intent scanCarVideo = new Intent(this, ScanVideo.class);
        Map<String, String> data = new HashMap<>();
        // getStringExtra returns null when the launching intent has no "url" extra, and that null
        // is put into the map as is.
        data.put("content",getIntent().getStringExtra("url"));
        data.put("uuid",uuid);
        OkHttpUtils.getInstace().post(Api.BASE_HOST + "api/qr/", data, true, new AbstractNetWorkCallback<MsgBean>() {

            @Override
            public void onBefore() {
                super.onBefore();
                Toast.makeText(QRActivity.this,"正在将内容发送到Tesla车辆",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(String msg) {
                Toast.makeText(QRActivity.this,"发送失败",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(MsgBean bean) {
                Toast.makeText(QRActivity.this,"发送成功",Toast.LENGTH_SHORT).show();

            }
        });
        startActivity(scanCarVideo);
    }

    @Override
    protected void onResume() {
        super.onResume();
        codeHandled = false;
        qrCodeReaderView.startCamera();
    }
}
