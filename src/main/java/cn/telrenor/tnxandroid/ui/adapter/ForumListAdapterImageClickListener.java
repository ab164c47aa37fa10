/*
 * Routes a click to ForumListAdapter._lambda$onBindViewHolder$5$ForumListAdapter with the position
 * and ImageView fixed at construction, plus the clicked view.
 */
package cn.telrenor.tnxandroid.ui.adapter;

import android.view.View;
import android.widget.ImageView;

/**
 * Forwards clicks to the adapter's onBindViewHolder handler with the position and image view.
 */
public final class ForumListAdapterImageClickListener implements View.OnClickListener {
    public final ForumListAdapter adapter;
    public final int position;
    public final ImageView imageView;

    public ForumListAdapterImageClickListener(ForumListAdapter adapter, int position, ImageView imageView) {
        this.adapter = adapter;
        this.position = position;
        this.imageView = imageView;
    }

    @Override
    public final void onClick(View v) {
        // The stored imageView and the clicked view v are passed separately and need not be the
        // same view.
        adapter._lambda$onBindViewHolder$5$ForumListAdapter(position, imageView, v);

    }
}
