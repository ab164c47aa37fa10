/*
 * Routes a click to ForumListAdapter._lambda$onBindViewHolder$8$ForumListAdapter with the position
 * fixed at construction and the clicked view.
 */
package cn.telrenor.tnxandroid.ui.adapter;

import android.view.View;

/**
 * Forwards clicks to the adapter's onBindViewHolder handler with the position.
 */
public final class ForumListAdapterLambda8ClickListener implements View.OnClickListener {
    public final ForumListAdapter adapter;
    public final int position;
    public ForumListAdapterLambda8ClickListener(ForumListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
    @Override
    public final void onClick(View view) {
        // The view parameter is forwarded unchanged, so the handler can tell which child view
        // received the click.
        adapter._lambda$onBindViewHolder$8$ForumListAdapter(position,view);
    }
}
