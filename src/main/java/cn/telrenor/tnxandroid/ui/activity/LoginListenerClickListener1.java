/*
 * Forwards a click to LoginActivity's _lambda$initListener$1$LoginActivity method and keeps the
 * activity referenced for as long as the view holds this listener.
 */
package cn.telrenor.tnxandroid.ui.activity;

import android.view.View;

public final class LoginListenerClickListener1 implements View.OnClickListener {
    public final LoginActivity activity;

    public LoginListenerClickListener1(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity._lambda$initListener$1$LoginActivity(view);
    }
}
