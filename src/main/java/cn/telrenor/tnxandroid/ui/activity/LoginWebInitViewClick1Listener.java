/*
 * Forwards each click on the view it is set on to onInitViewClick1 of the LoginWebActivity given
 * at construction, and keeps no other state.
 */
package cn.telrenor.tnxandroid.ui.activity;

import android.view.View;

public final class LoginWebInitViewClick1Listener implements View.OnClickListener {
    /**
     * The one activity that receives every click; it is final, so the listener stays tied to it.
     */
    public final LoginWebActivity activity;

    public LoginWebInitViewClick1Listener(LoginWebActivity loginWebActivity) {
        this.activity = loginWebActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.activity.onInitViewClick1(view);
    }
}
