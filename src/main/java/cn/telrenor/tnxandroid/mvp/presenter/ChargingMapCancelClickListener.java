/*
 * Forwards each click to the presenter's _lambda$showStationDialog$3$ChargingMapPresenter, along
 * with the clicked View and the Activity fixed at construction. It keeps no state beyond those two
 * final references.
 */
package cn.telrenor.tnxandroid.mvp.presenter;

import android.app.Activity;
import android.view.View;

public final class ChargingMapCancelClickListener implements View.OnClickListener {
    public final ChargingMapPresenter presenter;
    public final Activity activity;

    public ChargingMapCancelClickListener(ChargingMapPresenter chargingMapPresenter, Activity activity) {
        this.presenter = chargingMapPresenter;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.presenter._lambda$showStationDialog$3$ChargingMapPresenter(this.activity, view);
    }
}
