/*
 * Passes each click on its view to _lambda$initListener$0$UserAgreementActivity on the stored
 * activity. It keeps no other state.
 */
package cn.telrenor.tnxandroid.ui.activity;

import android.view.View;

public final class UserAgreementActivityInitListenerClickListener implements View.OnClickListener {
    public final UserAgreementActivity activity;

    public UserAgreementActivityInitListenerClickListener(UserAgreementActivity userAgreementActivity) {
        this.activity = userAgreementActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity._lambda$initListener$0$UserAgreementActivity(view);
    }
}
