/*
 * Routes a click to CommentListAdapter._lambda$onBindViewHolder$2$CommentListAdapter with the
 * position and ImageView captured at construction, plus the view that was clicked.
 */
package cn.telrenor.tnxandroid.ui.adapter;

import android.view.View;
import android.widget.ImageView;

/**
 * Forwards clicks to the adapter's onBindViewHolder handler with the position and image view.
 */
public final class CommentListAdapterImageClickListener implements View.OnClickListener {
    public final CommentListAdapter adapter;
    public final int position;
    public final ImageView imageView;

    public CommentListAdapterImageClickListener(CommentListAdapter adapter, int position, ImageView imageView) {
        this.adapter = adapter;
        this.position = position;
        this.imageView = imageView;
    }

    @Override
    public final void onClick(View v) {
        // The stored imageView and the clicked view v go in as separate arguments, so the handler
        // receives both even when they differ.
        adapter._lambda$onBindViewHolder$2$CommentListAdapter(position, imageView, v);
    }
}
