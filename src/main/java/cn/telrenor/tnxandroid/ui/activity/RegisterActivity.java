/*
 * Shows the registration page in a WebView and then hands off to the login screen. initView
 * enables JavaScript, loads the URL held in the register string resource, and installs a client
 * that sees every resource the page loads. A load whose URL contains the register_call_back string
 * starts LoginActivity. initData and initListener do nothing.
 */
package cn.telrenor.tnxandroid.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import cn.telrenor.tnxandroid.R;

import com.cxz.baselibs.base.BaseActivity;

public class RegisterActivity extends BaseActivity {

    @BindView(R.id.web_register)
    WebView _webView;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_register;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        _webView.getSettings().setJavaScriptEnabled(true);
        _webView.setWebViewClient(new WebViewClient());
        _webView.loadUrl(getResources().getString(R.string.register));
        // The Intent is built once and reused, so every matching resource load starts
        // LoginActivity again with the same Intent.
        Intent intent = new Intent(RegisterActivity.this,LoginActivity.class);
        _webView.setWebViewClient(new WebViewClient()
        {
            @Override
            public void onLoadResource(final WebView view, String url)
            {
                System.out.println(url);
                super.onLoadResource(view, url);
                if (url.contains(getResources().getString(R.string.register_call_back))) {
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }
}
