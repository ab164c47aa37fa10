/*
 * Routes every click to ChargingDetailsActivity.onInitDataClick1 with the clicked view, holding
 * only the activity reference it was constructed with and nothing else.
 */
package cn.telrenor.tnxandroid.ui.activity;

import android.view.View;

public final class ChargingDetailsActivityInitData1ClickListener implements View.OnClickListener {
    public final ChargingDetailsActivity activity;

    public ChargingDetailsActivityInitData1ClickListener(ChargingDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onInitDataClick1(view);
    }
}
