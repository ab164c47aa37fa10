/*
 * Routes a click to ForumListAdapter._lambda$onBindViewHolder$4$ForumListAdapter with the position
 * stored at construction and the clicked view.
 */
package cn.telrenor.tnxandroid.ui.adapter;

import android.view.View;

/**
 * Forwards clicks to the adapter's onBindViewHolder handler with the position.
 */
public final class ForumListAdapterLambda4ClickListener implements View.OnClickListener {
    public final ForumListAdapter adapter;
    public final int position;

    public ForumListAdapterLambda4ClickListener(ForumListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
    @Override
    public final void onClick(View v) {
        // Position is an int copied when the listener was built, so later changes to the adapter's
        // list do not alter it.
        adapter._lambda$onBindViewHolder$4$ForumListAdapter( position, v);

    }
}
