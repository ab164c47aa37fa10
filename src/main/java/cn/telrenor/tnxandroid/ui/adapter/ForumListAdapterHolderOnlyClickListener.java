/*
 * Routes a click to ForumListAdapter._lambda$onBindViewHolder$9$ForumListAdapter with the view
 * holder captured at construction and the clicked view; unlike the other forum listeners it keeps
 * no position.
 */
package cn.telrenor.tnxandroid.ui.adapter;

import android.view.View;

/**
 * Forwards clicks to the adapter's onBindViewHolder handler with the view holder.
 */
public final class ForumListAdapterHolderOnlyClickListener implements View.OnClickListener {
    public final ForumListAdapter adapter;
    public final ForumListAdapter.ViewHolder holder;
    public ForumListAdapterHolderOnlyClickListener(ForumListAdapter adapter, ForumListAdapter.ViewHolder holder){
        this.adapter = adapter;
        this.holder = holder;
    }
    @Override
    public final void onClick(View v) {
        // The holder goes first and the clicked view second, matching the handler's parameter
        // order.
        adapter._lambda$onBindViewHolder$9$ForumListAdapter(holder,v);

    }
}
