/*
 * Routes a click to ForumListAdapter._lambda$onBindViewHolder$3$ForumListAdapter, handing over the
 * construction-time position and the clicked view.
 */
package cn.telrenor.tnxandroid.ui.adapter;

import android.view.View;

/**
 * Forwards clicks to the adapter's onBindViewHolder handler with the position.
 */
public final class ForumListAdapterLambda3ClickListener implements View.OnClickListener {
    public final ForumListAdapter adapter;
    public final int position;
    public ForumListAdapterLambda3ClickListener(ForumListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // The same position and view pair sent to the $3$ handler; swapping in a sibling listener
        // would trigger a different action.
        adapter._lambda$onBindViewHolder$3$ForumListAdapter(position,view);

    }
}
