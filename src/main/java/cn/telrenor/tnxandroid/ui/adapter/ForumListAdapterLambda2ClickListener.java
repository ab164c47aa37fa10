/*
 * Routes a click to ForumListAdapter._lambda$onBindViewHolder$2$ForumListAdapter with the position
 * stored at construction and the view that was clicked.
 */
package cn.telrenor.tnxandroid.ui.adapter;

import android.view.View;

/**
 * Forwards clicks to the adapter's onBindViewHolder handler with the position.
 */
public final class ForumListAdapterLambda2ClickListener implements View.OnClickListener {
    public final ForumListAdapter adapter;
    public final int position;

    public ForumListAdapterLambda2ClickListener(ForumListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        // This class differs from the other position-only forum listeners only in which numbered
        // handler it calls.
        adapter._lambda$onBindViewHolder$2$ForumListAdapter(position, v);
    }
}
