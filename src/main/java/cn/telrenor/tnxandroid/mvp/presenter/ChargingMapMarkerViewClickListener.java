/*
 * Holds one Marker; a click passes it and the clicked View to the static
 * ChargingMapPresenter._lambda$render$9, so no presenter instance is kept.
 */
package cn.telrenor.tnxandroid.mvp.presenter;

import android.view.View;

import com.baidu.mapapi.map.Marker;

public final class ChargingMapMarkerViewClickListener implements View.OnClickListener {
    public final Marker marker;

    public ChargingMapMarkerViewClickListener(Marker marker) {
        this.marker = marker;
    }

    @Override
    public final void onClick(View view) {
        ChargingMapPresenter._lambda$render$9(this.marker, view);
    }
}
