/*
 * Click listener for one collection list cell. On each click it calls the adapter's
 * _lambda$convert$0 handler with the view holder and SwipeMenuLayout captured when the listener
 * was created, plus the clicked view.
 */
package cn.telrenor.tnxandroid.ui.activity;

import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

public final class StationCollectionActivityCollectionAdapterClick0Listener implements View.OnClickListener {
    public final StationCollectionActivity.CollectionAdapter adapter;
    public final BaseViewHolder holder;
    /**
     * Stored next to the holder so the handler receives both the cell's holder and its swipe menu
     * on every click.
     */
    public final SwipeMenuLayout swipeMenuLayout;

    public StationCollectionActivityCollectionAdapterClick0Listener(StationCollectionActivity.CollectionAdapter collectionAdapter, BaseViewHolder baseViewHolder, SwipeMenuLayout swipeMenuLayout) {
        this.adapter = collectionAdapter;
        this.holder = baseViewHolder;
        this.swipeMenuLayout = swipeMenuLayout;
    }

    @Override
    public final void onClick(View view) {
        // The argument order is holder, swipe menu, then view, matching the handler's parameter
        // list.
        this.adapter._lambda$convert$0$StationCollectionActivity$CollectionAdapter(this.holder, this.swipeMenuLayout, view);
    }
}
