/*
 * Routes every click to ChargingDetailsActivity.onInitDataClick0 with the clicked view; the
 * numbered siblings 1 and 2 differ only in which handler they call.
 */
package cn.telrenor.tnxandroid.ui.activity;

import android.view.View;

public final class ChargingDetailsActivityInitData0ClickListener implements View.OnClickListener {
    public final ChargingDetailsActivity activity;

    public ChargingDetailsActivityInitData0ClickListener(ChargingDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onInitDataClick0(view);
    }
}
