/*
 * Forwards each click on the view it is attached to straight to the held ChargeQRActivity's
 * onOpenCarButtonClick, passing the clicked view along unchanged.
 */
package cn.telrenor.tnxandroid.ui.activity;

import android.view.View;

public final class ChargeQRActivityOpenCarClickListener implements View.OnClickListener {
    public final ChargeQRActivity activity;

    public ChargeQRActivityOpenCarClickListener(ChargeQRActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onOpenCarButtonClick(view);
    }
}
