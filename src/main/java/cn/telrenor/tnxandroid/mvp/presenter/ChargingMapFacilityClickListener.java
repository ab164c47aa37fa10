/*
 * Carries one StationDetailsBean.FacilitiesBean and, on each click, passes it with the clicked
 * View to ChargingMapPresenter's _lambda$showTips$8$ChargingMapPresenter.
 */
package cn.telrenor.tnxandroid.mvp.presenter;

import android.view.View;

import cn.telrenor.tnxandroid.mvp.model.bean.StationDetailsBean;

public final class ChargingMapFacilityClickListener implements View.OnClickListener {
    public final ChargingMapPresenter presenter;
    public final StationDetailsBean.FacilitiesBean facility;

    public ChargingMapFacilityClickListener(ChargingMapPresenter chargingMapPresenter, StationDetailsBean.FacilitiesBean facilitiesBean) {
        this.presenter = chargingMapPresenter;
        this.facility = facilitiesBean;
    }

    @Override
    public final void onClick(View view) {
        // The facility is fixed at construction, so each facility needs its own listener instance.
        this.presenter._lambda$showTips$8$ChargingMapPresenter(this.facility, view);
    }
}
