/*
 * Holds only a ChargingMapPresenter and passes each clicked View to its
 * _lambda$showStationDialog$1$ChargingMapPresenter. No Activity or other data travels with the
 * call.
 */
package cn.telrenor.tnxandroid.mvp.presenter;

import android.view.View;

public final class ChargingMapPresenterClickListener implements View.OnClickListener {
    public final ChargingMapPresenter presenter;

    public ChargingMapPresenterClickListener(ChargingMapPresenter chargingMapPresenter) {
        this.presenter = chargingMapPresenter;
    }

    @Override
    public final void onClick(View view) {
        this.presenter._lambda$showStationDialog$1$ChargingMapPresenter(view);
    }
}
