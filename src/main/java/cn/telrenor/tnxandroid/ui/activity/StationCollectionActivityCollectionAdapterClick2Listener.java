/*
 * Forwards clicks to the collection adapter's _lambda$convert$2 handler. It sends the
 * ChargingStationBean captured at construction along with the clicked view.
 */
package cn.telrenor.tnxandroid.ui.activity;

import android.view.View;

import cn.telrenor.tnxandroid.mvp.model.bean.ChargingStationBean;

public final class StationCollectionActivityCollectionAdapterClick2Listener implements View.OnClickListener {
    public final StationCollectionActivity.CollectionAdapter adapter;
    /**
     * This is set once, so each click reports the station this listener was created with.
     */
    public final ChargingStationBean station;

    public StationCollectionActivityCollectionAdapterClick2Listener(StationCollectionActivity.CollectionAdapter collectionAdapter, ChargingStationBean chargingStationBean) {
        this.adapter = collectionAdapter;
        this.station = chargingStationBean;
    }

    @Override
    public final void onClick(View view) {
        this.adapter._lambda$convert$2$StationCollectionActivity$CollectionAdapter(this.station, view);
    }
}
