/*
 * Routes a click to ForumListAdapter._lambda$onBindViewHolder$6$ForumListAdapter with the position
 * captured at construction and the clicked view.
 */
package cn.telrenor.tnxandroid.ui.adapter;

import android.view.View;

/**
 * Forwards clicks to the adapter's onBindViewHolder handler with the position.
 */
public final class ForumListAdapterLambda6ClickListener implements View.OnClickListener {
    public final ForumListAdapter adapter;
    public final int position;
    public ForumListAdapterLambda6ClickListener(ForumListAdapter adapter,int position){
        this.adapter = adapter;
        this.position = position;
    }
    @Override
    public final void onClick(View v) {
        // Arguments are passed as position, then view, matching the other position-only forum
        // handlers, so only the target method differs.
        adapter._lambda$onBindViewHolder$6$ForumListAdapter(position,v);
    }
}
