/*
 * Scans a QR code and sends the link typed or pasted into the scan_url field to api/qr/, together
 * with the scanned text as "uuid". onCreate styles the status bar, sets the title, then offers any
 * clipboard text containing "http" through a dialog that only copies it into the field. It also
 * asks for the camera permission if it is missing. Scanning with an empty field shows a prompt
 * instead of sending. If the permission is granted, QRActivity is opened with the field's current
 * text.
 */
package cn.telrenor.tnxandroid.ui.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import cn.telrenor.tnxandroid.R;
import cn.telrenor.tnxandroid.http.okhttp.AbstractNetWorkCallback;
import cn.telrenor.tnxandroid.http.okhttp.OkHttpUtils;
import cn.telrenor.tnxandroid.utils.Utils;
import cn.telrenor.tnxandroid.http.api.Api;

import com.cxz.baselibs.bean.MsgBean;
import com.cxz.baselibs.utils.ToastUtils;
import com.google.zxing.Result;
import com.gyf.immersionbar.ImmersionBar;
import com.king.zxing.CaptureActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 扫码播放页面
 */

public class ScanVideo extends CaptureActivity {
    private TextView tvMainTitle;
    private LinearLayout llBack;
    /**
     * Holds the link to send; it is read when a code is scanned and when the camera permission
     * result arrives.
     */
    EditText url;
    /**
     * Matched in onRequestPermissionsResult to tell this request apart from others.
     */
    private final static int CAMERA_REQUEST_CODE = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarDarkFont(true)
                .statusBarColor(R.color.white)
                .init();
        // Looked up before the clipboard dialog is scheduled, because its send button writes into
        // this field.
        url = findViewById(R.id.scan_url);
        initData();
        // The dialog is posted to the decor view, so it runs on a later pass of the UI thread
        // instead of inside onCreate.
        getClipBoard();
        if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, CAMERA_REQUEST_CODE);
        }
    }

    private void initData() {
        initTitleBar("Tesla 扫码传视频");
    }

    private void getClipBoard() {
        getWindow().getDecorView().post(this::showClipboardDialog);
    }

    /**
     * 获取剪切板内容
     */
    public void showClipboardDialog() {
        // Called with null, and the result is treated as the clipboard text.
        String clipboardContent = Utils.getOrCopyToClipboard(getBaseContext(), null);
        // Only checks that "http" appears somewhere in the text, so text with a link in the middle
        // also triggers the dialog.
        if (!TextUtils.isEmpty(clipboardContent) && clipboardContent.contains("http")) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setMessage("是否将内容发送到Tesla浏览器？");
            // The negative button is used as the send action; it fills the field and closes the
            // dialog but posts nothing.
            dialog.setNegativeButton("发送", (dialog1, which) -> onSendClick(clipboardContent, dialog1, which));
            dialog.setNeutralButton(R.string.string_cancel, (dialog1, which) -> {
                dialog1.dismiss();
            });
            AlertDialog alertDialog = dialog.create();
            alertDialog.show();
            Window dialogWindow = alertDialog.getWindow();
            if (dialogWindow != null) {
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                lp.gravity = Gravity.CENTER;
                int width = Utils.getScreenWidth(this);
                // Makes the dialog 90 percent of the screen width, for example 1080 px becomes
                // 1080 - 108 = 972 px.
                lp.width = width - (width / 10);
                dialogWindow.setAttributes(lp);
            }
        }
    }

    public void onSendClick(String content, DialogInterface dialog, int which) {
        url.setText(content);
        dialog.dismiss();
    }

    public int getLayoutId() {
        return R.layout.activity_scan_video;
    }

    /*
     * 初始化标题
     * */
    protected void initTitleBar(String title) {
        llBack = (LinearLayout) findViewById(R.id.ll_back);
        tvMainTitle = (TextView) findViewById(R.id.tv_main_title);
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        setTitleBarTitle(title);
    }

    /**
     * 设置主标题
     */
    protected void setTitleBarTitle(String title) {
        // If the title view was not found yet it is looked up here, so the title can be set before
        // initTitleBar runs.
        if (tvMainTitle != null) {
            tvMainTitle.setText(title);
        } else {
            tvMainTitle = (TextView) findViewById(R.id.tv_main_title);
            tvMainTitle.setText(title);
        }
    }

    @Override
    public boolean onScanResultCallback(Result result) {

        Map<String, String> params = new HashMap<>();
        // Whitespace-only input counts as empty, but the content sent below is the untrimmed text.
        if (TextUtils.isEmpty(url.getText().toString().trim())) {
            ToastUtils.show("请先粘贴你想要浏览的链接");
            return true;
        }
        params.put("content", url.getText().toString());
        params.put("uuid", result.getText());
        // The callbacks only show toasts; the field is not cleared, so the same link can be sent
        // to another scanned code.
        OkHttpUtils.getInstace().post(Api.BASE_HOST + "api/qr/", params, true, new AbstractNetWorkCallback<MsgBean>() {

            @Override
            public void onBefore() {
                super.onBefore();
                ToastUtils.show("正在将内容发送到Tesla车辆");
            }

            @Override
            public void onError(String message) {
                ToastUtils.show("发送失败");

            }

            @Override
            public void onSuccess(MsgBean msg) {
                ToastUtils.show( "发送成功");

            }
        });
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == CAMERA_REQUEST_CODE) {
            // An empty result array, as when the request is cancelled, does nothing.
            if (grantResults.length > 0) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(this, QRActivity.class);
                    // Passes the field as it is now, which may still be empty if the clipboard
                    // dialog was not used.
                    intent.putExtra("url", url.getText().toString());
                    startActivity(intent);
                } else {
                    Toast.makeText(this, "未授权相机权限.", Toast.LENGTH_LONG).show();
                }
            }
        }
    }
}
