/*
 * Routes a click to ShieldRecyclerAdapter._lambda$onBindViewHolder$0$ShieldRecyclerAdapter with
 * the position fixed at construction and the clicked view.
 */
package cn.telrenor.tnxandroid.ui.adapter;

import android.view.View;

/**
 * Forwards clicks to the adapter's onBindViewHolder handler with the position.
 */
public final class ShieldRecyclerAdapterPositionClickListener implements View.OnClickListener {
    public final ShieldRecyclerAdapter adapter;
    public final int position;

    public ShieldRecyclerAdapterPositionClickListener(ShieldRecyclerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        // The position is a copied int, so later changes to the adapter's data do not alter what
        // this listener passes.
        adapter._lambda$onBindViewHolder$0$ShieldRecyclerAdapter(position, v);

    }
}
