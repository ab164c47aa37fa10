package cn.telrenor.tnxandroid.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.telrenor.tnxandroid.R;

import com.cxz.baselibs.base.BaseActivity;
import com.cxz.baselibs.bean.MsgBean;

/**
 * 登录网页: shows the sign-in page of the "info" MsgBean. When the page redirects to void/callback,
 * the code of the redirect goes back to LoginActivity.
 */
public class LoginWebActivity extends BaseActivity {
    private WebView webView;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_login_web;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {
        initTitleBar("登录");
        webView = findViewById(R.id.login_web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Uri uri = Uri.parse(url);
                if (uri.getPath() == null || !uri.getPath().endsWith("void/callback")) {
                    return false;
                }
                // LoginActivity sends all three; this flow has no code verifier and no email.
                Intent intent = new Intent();
                intent.putExtra("code", uri.getQueryParameter("code"));
                intent.putExtra("code_verifier", "");
                intent.putExtra("email", "");
                setResult(RESULT_OK, intent);
                finish();
                return true;
            }
        });
        MsgBean info = (MsgBean) getIntent().getSerializableExtra("info");
        webView.loadUrl(info.getUrl());
    }

    @Override
    protected void initListener() {

    }
}
