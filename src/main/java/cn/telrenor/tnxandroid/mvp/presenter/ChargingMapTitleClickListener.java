/*
 * Binds a String at construction. On each click it passes that String and the clicked View to the
 * presenter's _lambda$showDialog$7$ChargingMapPresenter.
 */
package cn.telrenor.tnxandroid.mvp.presenter;

import android.view.View;

public final class ChargingMapTitleClickListener implements View.OnClickListener {
    public final ChargingMapPresenter presenter;
    public final String text;

    public ChargingMapTitleClickListener(ChargingMapPresenter chargingMapPresenter, String text) {
        this.presenter = chargingMapPresenter;
        this.text = text;
    }

    @Override
    public final void onClick(View view) {
        this.presenter._lambda$showDialog$7$ChargingMapPresenter(this.text, view);
    }
}
