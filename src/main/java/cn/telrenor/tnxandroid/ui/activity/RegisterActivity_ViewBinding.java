/*
 * Connects RegisterActivity's WebView. The constructor finds web_register under the decor view or
 * a given root and stores it in _webView; it throws if the view is missing or is not a WebView.
 * unbind clears the field and the target, and throws if it is called twice.
 */
package cn.telrenor.tnxandroid.ui.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.telrenor.tnxandroid.R;

public class RegisterActivity_ViewBinding implements Unbinder {
    private RegisterActivity target;

    public RegisterActivity_ViewBinding(RegisterActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
        this.target = target;

        target._webView = Utils.findRequiredViewAsType(source, R.id.web_register, "field '_webView'", WebView.class);
    }

    @Override
    public void unbind() {
        RegisterActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target._webView = null;
    }
}
