/*
 * Pairs a ConfirmOrderActivity.StoreAdapter with one row's BaseViewHolder, so a click calls the
 * adapter's onConvertClick with that holder and the clicked view.
 */
package cn.telrenor.tnxandroid.ui.activity;

import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public final class ConfirmOrderActivityStoreAdapterConvertClickListener implements View.OnClickListener {
    public final ConfirmOrderActivity.StoreAdapter adapter;

    /**
     * Captured at construction and never replaced, so each click hands onConvertClick the holder
     * this listener was built for.
     */
    public final BaseViewHolder helper;

    public ConfirmOrderActivityStoreAdapterConvertClickListener(ConfirmOrderActivity.StoreAdapter adapter, BaseViewHolder helper) {
        this.adapter = adapter;
        this.helper = helper;
    }

    @Override
    public void onClick(View view) {
        adapter.onConvertClick(helper, view);
    }
}
