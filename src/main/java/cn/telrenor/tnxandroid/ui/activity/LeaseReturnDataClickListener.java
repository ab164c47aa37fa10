/*
 * Forwards a click to LeaseReturnActivity's _lambda$initData$0$LeaseReturnActivity method and
 * keeps the activity referenced for as long as the view holds this listener.
 */
package cn.telrenor.tnxandroid.ui.activity;

import android.view.View;

public final class LeaseReturnDataClickListener implements View.OnClickListener {
    public final LeaseReturnActivity activity;

    public LeaseReturnDataClickListener(LeaseReturnActivity leaseReturnActivity) {
        this.activity = leaseReturnActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity._lambda$initData$0$LeaseReturnActivity(view);
    }
}
