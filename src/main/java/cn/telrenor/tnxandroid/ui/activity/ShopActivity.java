/*
 * Hosts the shop web page in a WebView with JavaScript on, caching off and a marker appended to
 * the user agent. When a login token exists, only the first loadUrl request carries it in an
 * Authorization header. MWebClient routes navigation: invoice links open InvoiceActivity with the
 * order id cut from the URL, Alipay links go to the system as a view intent, and other http links
 * reload in the same WebView. The back key walks the WebView's history before leaving the
 * activity.
 */
package cn.telrenor.tnxandroid.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import cn.telrenor.tnxandroid.R;
import cn.telrenor.tnxandroid.app.App;
import cn.telrenor.tnxandroid.http.api.Api;

import com.cxz.baselibs.base.BaseActivity;
import com.cxz.baselibs.utils.MyLog;

import java.util.HashMap;
import java.util.Map;

/**
 * 商城页面，使用WebView展示
 */
public class ShopActivity extends BaseActivity {

    @BindView(R.id.web_register)
    WebView _webView;

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_shop;
    }

    @Override
    protected void initData() {
        initTitleBar("");
        //web填充
        _webView.getSettings().setJavaScriptEnabled(true);
        // The default user agent is kept and ";TNXAndroid" appended rather than replacing it.
        String UA = _webView.getSettings().getUserAgentString();
        _webView.getSettings().setUserAgentString(UA + ";TNXAndroid");
        _webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        _webView.setWebViewClient(new MWebClient());
        _webView.getSettings().setAppCacheEnabled(false);
        // With LOAD_NO_CACHE every page is fetched from the network instead of the cache.
        _webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // isEmpty treats both null and "" as no token, which leads to the header-less load.
        if (!TextUtils.isEmpty(App.manager.getToken())) {
            Map<String, String> extraHeaders = new HashMap<>();
            // The header value has the form "Token " followed by the stored token.
            extraHeaders.put("Authorization", "Token " + App.manager.getToken());
            _webView.loadUrl(Api.BASE_HOST + "tshop/", extraHeaders);
        } else {
            _webView.loadUrl(Api.BASE_HOST + "tshop/");
        }
    }

    @Override
    protected void initListener() {


    }

    /**
     * webview的拦截处理，shouldOverrideUrlLoading(): 每次有链接进行跳转的时候，都会调用这个函数，返回true代表已经处理完成，false的时候系统会自动进行跳转处理
     */
    class MWebClient extends WebViewClient {
        @Override
        public android.webkit.WebResourceResponse shouldInterceptRequest(WebView view, android.webkit.WebResourceRequest request) {
            // Logs the path and method of each resource request; returning super keeps the default
            // loading.
            MyLog.e("web_view", request.getUrl().getPath());
            MyLog.e("web_view", request.getMethod());
            return super.shouldInterceptRequest(view, request);
        }

        @Override
        public boolean shouldOverrideUrlLoading(final WebView webView, WebResourceRequest webResourceRequest) {
            final Activity context = ShopActivity.this;
            String url = webResourceRequest.getUrl().toString();
            // For BASE_HOST + "tshop/order/42/invoice/", the first replace leaves "42/invoice/"
            // and the second leaves "42" as orderid.
            if (url.startsWith(Api.BASE_HOST + "tshop/order/") && url.endsWith("invoice/")) {
                Intent intent = new Intent(ShopActivity.this, InvoiceActivity.class);
                intent.putExtra("orderid", url.replace(Api.BASE_HOST + "tshop/order/", "").replace("/invoice/", ""));
                intent.putExtra("type", "2");
                startActivity(intent);

                // Returning true stops the WebView from also loading the invoice page.
                return true;
            } else {
                if (url.startsWith("alipays:") || url.startsWith("alipay")) {
                    try {
                        // If no app handles the Alipay link, startActivity throws
                        // ActivityNotFoundException and the dialog below offers to open the Alipay
                        // download page.
                        context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                    } catch (Exception e) {
                        new AlertDialog.Builder(context)
                                .setMessage("未检测到支付宝客户端，请安装后重试。")
                                .setPositiveButton("立即安装", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Uri alipayUrl = Uri.parse("https://d.alipay.com");
                                        context.startActivity(new Intent("android.intent.action.VIEW", alipayUrl));
                                    }
                                }).setNegativeButton(R.string.string_cancel, null).show();
                    }
                    // Returns true whether or not the launch worked, so the WebView never tries to
                    // load the non-web scheme itself.
                    return true;
                } else if (url.startsWith("http") || url.startsWith("https")) {
                    // Web links are loaded here without extra headers, so they lack the
                    // Authorization header the first page carried.
                    webView.loadUrl(url);
                    return true;
                }
            }
            // Any other link falls through to the default WebViewClient handling.
            return super.shouldOverrideUrlLoading(webView, webResourceRequest);
        }
    }

    /**
     * 参数说明：
     * <p>
     * 第一个参数：按键码（比如：返回键、音量加减、Home键等）
     * <p>
     * 第二个参数：按键事件
     * <p>
     * 返回值：是否已处理该按键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only when the WebView has no history left does back reach the activity and close it.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && _webView.canGoBack()) //如果返回键按下，并且历史列表里面有网址
        {
            _webView.goBack(); //网页后退
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
