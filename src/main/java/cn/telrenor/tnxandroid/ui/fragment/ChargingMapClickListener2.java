/*
 * Forwards every view click to ChargingMapFragment.lambda$initListener$2$ChargingMapFragment on
 * the fragment given at construction, passing the clicked view unchanged.
 */
package cn.telrenor.tnxandroid.ui.fragment;

import android.view.View;

public final class ChargingMapClickListener2 implements View.OnClickListener {
    public final ChargingMapFragment fragment;

    public ChargingMapClickListener2(ChargingMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.lambda$initListener$2$ChargingMapFragment(v);
    }
}
