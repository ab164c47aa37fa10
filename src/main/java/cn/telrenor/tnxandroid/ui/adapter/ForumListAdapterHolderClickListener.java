/*
 * Routes a click on a forum row to ForumListAdapter._lambda$onBindViewHolder$0$ForumListAdapter
 * with the position and view holder captured at construction, plus the clicked view.
 */
package cn.telrenor.tnxandroid.ui.adapter;

import android.view.View;

/**
 * Forwards clicks to the adapter's onBindViewHolder handler with the position and view holder.
 */
public final class ForumListAdapterHolderClickListener implements View.OnClickListener {
    public final ForumListAdapter adapter;
    public final int position;
    public final ForumListAdapter.ViewHolder holder;

    public ForumListAdapterHolderClickListener(ForumListAdapter adapter, int position, ForumListAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        // Takes the same arguments as ForumListAdapterHolderPositionClickListener but calls a
        // different handler, so the two classes are not interchangeable.
        adapter._lambda$onBindViewHolder$0$ForumListAdapter(position, holder, view);
    }
}
