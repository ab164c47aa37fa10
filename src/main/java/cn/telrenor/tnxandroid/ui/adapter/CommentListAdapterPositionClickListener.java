/*
 * Routes a click to CommentListAdapter._lambda$onBindViewHolder$1$CommentListAdapter with the
 * position fixed at construction and the clicked view.
 */
package cn.telrenor.tnxandroid.ui.adapter;

import android.view.View;

/**
 * Forwards clicks to the adapter's onBindViewHolder handler with the position.
 */
public final class CommentListAdapterPositionClickListener implements View.OnClickListener {
    public final CommentListAdapter adapter;
    public final int position;

    public CommentListAdapterPositionClickListener(CommentListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        // Only the stored int and the clicked view reach the handler; nothing else from the row is
        // kept in this listener.
        adapter._lambda$onBindViewHolder$1$CommentListAdapter(position, v);
    }
}
