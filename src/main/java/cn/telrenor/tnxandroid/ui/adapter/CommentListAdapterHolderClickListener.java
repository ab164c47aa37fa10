/*
 * Routes a click on a comment row to
 * CommentListAdapter._lambda$onBindViewHolder$0$CommentListAdapter, passing the position and view
 * holder captured when the listener was built, followed by the clicked view.
 */
package cn.telrenor.tnxandroid.ui.adapter;

import android.view.View;

/**
 * Forwards clicks to the adapter's onBindViewHolder handler with the position and view holder.
 */
public final class CommentListAdapterHolderClickListener implements View.OnClickListener {
    public final CommentListAdapter adapter;
    public final int position;
    public final CommentListAdapter.ViewHolder holder;

    public CommentListAdapterHolderClickListener(CommentListAdapter adapter, int position, CommentListAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        // The position is the int fixed at construction, so the handler gets that value even if
        // the list changes before the click.
        adapter._lambda$onBindViewHolder$0$CommentListAdapter(position, holder, v);
    }
}
