/*
 * Holds just a ChargingMapPresenter; each click hands the clicked View to
 * _lambda$showStationDialog$0$ChargingMapPresenter and nothing else.
 */
package cn.telrenor.tnxandroid.mvp.presenter;

import android.view.View;

public final class ChargingMapStationClickListener implements View.OnClickListener {
    public final ChargingMapPresenter presenter;

    public ChargingMapStationClickListener(ChargingMapPresenter chargingMapPresenter) {
        this.presenter = chargingMapPresenter;
    }

    @Override
    public final void onClick(View view) {
        this.presenter._lambda$showStationDialog$0$ChargingMapPresenter(view);
    }
}
