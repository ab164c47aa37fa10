/*
 * Routes a click to ForumListAdapter._lambda$onBindViewHolder$1$ForumListAdapter with the position
 * and holder fixed at construction, plus the clicked view.
 */
package cn.telrenor.tnxandroid.ui.adapter;

import android.view.View;

/**
 * Forwards clicks to the adapter's onBindViewHolder handler with the position and view holder.
 */
public final class ForumListAdapterHolderPositionClickListener implements View.OnClickListener {
    public final ForumListAdapter adapter;
    public final int position;
    public final ForumListAdapter.ViewHolder holder;

    public ForumListAdapterHolderPositionClickListener(ForumListAdapter adapter, int position, ForumListAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        // Has the same argument list as ForumListAdapterHolderClickListener, which calls the $0$
        // handler, so choosing the wrong class would run the other action without any type error.
        adapter._lambda$onBindViewHolder$1$ForumListAdapter(position, holder, v);
    }
}
