/*
 * Shows a web page, whose address comes from the "load_url" intent extra, in a WebView with
 * JavaScript, DOM storage and an extended user agent. initData looks up the WebView, has
 * initWebView install settings and clients, then loads the page, adding an Authorization header
 * when App.manager holds a token. Back presses step through the WebView history before reaching
 * the activity. Downloads started by the page go through downUrl, which checks storage permission,
 * hands the address to DownloadUtil and reports the result in toasts.
 */
package cn.telrenor.tnxandroid.ui.activity;

import android.Manifest;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import cn.telrenor.tnxandroid.R;
import cn.telrenor.tnxandroid.app.App;
import cn.telrenor.tnxandroid.utils.DownloadListener;
import cn.telrenor.tnxandroid.utils.DownloadUtil;

import com.cxz.baselibs.base.BaseActivity;
import com.cxz.baselibs.utils.MyLog;
import com.cxz.baselibs.utils.ToastUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * @Description: 常规web视图
 */
public class CommonWebViewActivity extends BaseActivity {
    /**
     * Assigned in initData from R.id.web_view; every other method here reads it.
     */
    private WebView webview;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //改写物理返回键的逻辑
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Only consumes the back key while the page history has an earlier entry; otherwise
            // the activity handles it as usual.
            if (webview.canGoBack()) {
                webview.goBack();//返回上一页面
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_comment_web_view;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {
        initTitleBar("");
        webview = findViewById(R.id.web_view);
        // The same address is used for the header-less load inside initWebView and for the load
        // below.
        String url = getIntent().getStringExtra("load_url");
        initWebView(url);
        // initWebView has already started a plain load; this second load replaces it, and carries
        // "Authorization: Token <token>" when a token is present.
        if (!TextUtils.isEmpty(App.manager.getToken())){
            String tokenHeader = "Token ";
            Map<String, String> extraHeaders = new HashMap<>();
            extraHeaders.put("Authorization", tokenHeader + App.manager.getToken());
            webview.loadUrl(url, extraHeaders);
        }else {
            webview.loadUrl(url);
        }
    }

    @Override
    protected void initListener() {

    }

    /**
     * Only configures the view and starts a first load of url; headers are added by the caller
     * afterwards.
     */
    private void initWebView(String url) {
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        WebSettings settings = webview.getSettings();
        //Java和JS交互
        settings.setJavaScriptEnabled(true);
        //自定义UA
        String us = settings.getUserAgentString();//获取原有的 UA，在此基础上进行更改
        // Appends ";TNXAndroid" to the default user agent so pages can tell they run inside this
        // app.
        settings.setUserAgentString(us + ";TNXAndroid");
        //允许JS打开新窗口
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 加上这段，缩放比例正常
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        //禁用缩放
        settings.setSupportZoom(false);
        //隐藏原生的缩放控件是否显示缩放按钮
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        //缩放至屏幕的大小
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setLoadWithOverviewMode(true);

        webview.setWebChromeClient(new WebChromeClient());
        webview.getSettings().setDomStorageEnabled(true);
        webview.getSettings().getUserAgentString();
        webview.setWebViewClient(new WebViewClient() {
            @Nullable
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // Logs the path of every resource request; returning the superclass result leaves
                // loading unchanged.
                MyLog.e("shouldInterceptRequest", request.getUrl().getPath());
                return super.shouldInterceptRequest(view, request);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String urlStr = request.getUrl().toString();
                // http(s) links are loaded in this same WebView and reported as handled; other
                // schemes fall back to the default WebViewClient behaviour.
                if (urlStr.startsWith("http") || urlStr.startsWith("https")) {
                    view.loadUrl(request.getUrl().toString());
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, request);
            }
        });
        // Returning true consumes every long press, so the WebView's own long-press handling does
        // not run.
        webview.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        // Only the download address is forwarded; user agent, content disposition, MIME type and
        // length are dropped.
        webview.setDownloadListener(new android.webkit.DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                downUrl(url);
            }
        });
        webview.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        webview.setDrawingCacheEnabled(true);
        webview.loadUrl(url);
    }

    /**
     * Without WRITE_EXTERNAL_STORAGE it asks for it with request code 1000 and returns without
     * downloading.
     */
    private void downUrl(String url) {
        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (!EasyPermissions.hasPermissions(this, permissions)) {
            ToastUtils.show("请打开存储访问权限");
            EasyPermissions.requestPermissions(this, "请打开存储访问权限", 1000, permissions);
            return;
        }
        DownloadUtil downloadUtil = new DownloadUtil();
        downloadUtil.downloadFile(url, new DownloadListener() {
            @Override
            public void onProgress(int progress) {

            }

            @Override
            public void onStart() {
                MyLog.e("DownloadUtil_", "onStart");
            }

            @Override
            public void onFinish(final String path, File file) {
                // The callbacks' thread is not known here, so toasts are posted to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.show("下载到：" + path);
                    }
                });
            }

            @Override
            public void onFailure(String errorInfo) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.show("下载失败");
                    }
                });
            }

            @Override
            public void isExist(File file) {
                ToastUtils.show("下载到：" + file.getAbsoluteFile().getPath());
            }
        });
    }
}
