/*
 * Adapts a ChargingDepositActivity to View.OnClickListener: every click calls the activity's
 * onInitDataClick with the clicked view, and the listener adds no logic of its own.
 */
package cn.telrenor.tnxandroid.ui.activity;

import android.view.View;

public final class ChargingDepositActivityInitDataClickListener implements View.OnClickListener {
    public final ChargingDepositActivity activity;

    public ChargingDepositActivityInitDataClickListener(ChargingDepositActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onInitDataClick(view);
    }
}
