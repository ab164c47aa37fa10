/*
 * Routes every click to ChargingDetailsActivity.onInitDataClick2 with the clicked view; the
 * activity reference is final, so one listener always targets the same activity.
 */
package cn.telrenor.tnxandroid.ui.activity;

import android.view.View;

public final class ChargingDetailsActivityInitData2ClickListener implements View.OnClickListener {
    public final ChargingDetailsActivity activity;

    public ChargingDetailsActivityInitData2ClickListener(ChargingDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onInitDataClick2(view);
    }
}
