/*
 * Shows the wall connector's own web page in a WebView, with a progress bar and three buttons. The
 * base address is read once in initData, and the OTA and home buttons build their addresses from
 * it. Back steps through the page history before it leaves the screen.
 */
package cn.telrenor.tnxandroid.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.OnClick;

import cn.telrenor.tnxandroid.R;

import com.cxz.baselibs.base.BaseActivity;

/**
 * The wall connector's own web page, reached while the phone is on the wall connector's Wi-Fi.
 * Its address is the setting wallconnector.url (a base URL ending in "/").
 */
public class TeslaChargingPileActivity extends BaseActivity {
    @BindView(R.id.tesla_web)
    WebView webview;
    @BindView(R.id.web_progress)
    ProgressBar progressBar;
    /**
     * Base URL of the wall connector page, read from the system property with a built-in default.
     */
    private String wallConnectorUrl;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_tesla_charging_pile;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {
        // Must end in "/", because "ota" is appended directly; without the slash, "ota" would join
        // the last path segment.
        wallConnectorUrl = System.getProperty("wallconnector.url", "http://192.168.92.1/");
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an outside browser.
        webview.setWebViewClient(new WebViewClient());
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // The bar shows while loading and hides once progress reaches 100.
                progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            }
        });
        webview.loadUrl(wallConnectorUrl);
    }

    @Override
    protected void initListener() {

    }

    @OnClick({R.id.back, R.id.tv_ota, R.id.tv_home})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                // Back walks the web history first and only finishes the screen when there is no
                // page to return to.
                if (webview.canGoBack()) {
                    webview.goBack();
                } else {
                    finish();
                }
                break;
            case R.id.tv_ota:
                webview.loadUrl(wallConnectorUrl + "ota");
                break;
            case R.id.tv_home:
                webview.loadUrl(wallConnectorUrl);
                break;
            default:
                break;
        }
    }
}
