/*
 * Forwards a click to LoginWebActivity's _lambda$initView$0$LoginWebActivity method and keeps the
 * activity referenced for as long as the view holds this listener.
 */
package cn.telrenor.tnxandroid.ui.activity;

import android.view.View;

public final class LoginWebInitViewClickListener implements View.OnClickListener {
    public final LoginWebActivity activity;

    public LoginWebInitViewClickListener(LoginWebActivity loginWebActivity) {
        this.activity = loginWebActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity._lambda$initView$0$LoginWebActivity(view);
    }
}
