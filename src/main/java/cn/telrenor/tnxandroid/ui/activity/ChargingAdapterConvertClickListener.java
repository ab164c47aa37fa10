/*
 * Forwards a click to the adapter's _lambda$convert$0$HomeChargingPileActivity$ChargingAdapter
 * method, together with the view holder captured when this listener was built.
 */
package cn.telrenor.tnxandroid.ui.activity;

import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public final class ChargingAdapterConvertClickListener implements View.OnClickListener {
    public final HomeChargingPileActivity.ChargingAdapter adapter;
    public final BaseViewHolder holder;

    /**
     * Both references are final, so each listener instance stays bound to one adapter and one
     * holder for its whole life.
     */
    public ChargingAdapterConvertClickListener(HomeChargingPileActivity.ChargingAdapter chargingAdapter, BaseViewHolder baseViewHolder) {
        this.adapter = chargingAdapter;
        this.holder = baseViewHolder;
    }

    @Override
    public final void onClick(View view) {
        // The stored holder is passed first and the clicked view second, which is the argument
        // order the adapter method takes.
        this.adapter._lambda$convert$0$HomeChargingPileActivity$ChargingAdapter(this.holder, view);
    }
}
