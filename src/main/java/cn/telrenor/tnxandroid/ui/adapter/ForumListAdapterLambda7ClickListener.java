/*
 * Routes a click to ForumListAdapter._lambda$onBindViewHolder$7$ForumListAdapter with the
 * construction-time position and the clicked view.
 */
package cn.telrenor.tnxandroid.ui.adapter;

import android.view.View;

/**
 * Forwards clicks to the adapter's onBindViewHolder handler with the position.
 */
public final class ForumListAdapterLambda7ClickListener implements View.OnClickListener {
    public final ForumListAdapter adapter;
    public final int position;

    public ForumListAdapterLambda7ClickListener(ForumListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
    @Override
    public final void onClick(View v) {
        // Like its siblings, nothing but the stored int and the clicked view reaches the handler;
        // the row's holder is not kept here.
        adapter._lambda$onBindViewHolder$7$ForumListAdapter( position, v);
    }
}
