/*
 * BaiduMap marker click listener that hands the clicked Marker, together with the Activity
 * captured at construction, to ChargingMapPresenter's _lambda$makePoint$6$ChargingMapPresenter.
 */
package cn.telrenor.tnxandroid.mvp.presenter;

import android.app.Activity;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;

public final class ChargingMapMarkerClickListener implements BaiduMap.OnMarkerClickListener {
    public final ChargingMapPresenter presenter;
    public final Activity activity;

    public ChargingMapMarkerClickListener(ChargingMapPresenter chargingMapPresenter, Activity activity) {
        this.presenter = chargingMapPresenter;
        this.activity = activity;
    }

    @Override
    public final boolean onMarkerClick(Marker marker) {
        // The presenter's boolean is returned unchanged to BaiduMap as the onMarkerClick result,
        // which tells the map whether the click was handled.
        return this.presenter._lambda$makePoint$6$ChargingMapPresenter(this.activity, marker);
    }
}
