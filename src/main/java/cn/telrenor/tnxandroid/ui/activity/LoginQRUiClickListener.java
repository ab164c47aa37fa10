/*
 * Forwards a click to LoginQRActivity's _lambda$initUI$0$LoginQRActivity method and keeps the
 * activity referenced for as long as the view holds this listener.
 */
package cn.telrenor.tnxandroid.ui.activity;

import android.view.View;

public final class LoginQRUiClickListener implements View.OnClickListener {
    public final LoginQRActivity activity;

    public LoginQRUiClickListener(LoginQRActivity loginQRActivity) {
        this.activity = loginQRActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity._lambda$initUI$0$LoginQRActivity(view);
    }
}
