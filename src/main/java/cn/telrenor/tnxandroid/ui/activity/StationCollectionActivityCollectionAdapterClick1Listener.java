/*
 * Forwards clicks to the collection adapter's _lambda$convert$1 handler. It passes the view holder
 * fixed at construction and the clicked view, and no swipe menu.
 */
package cn.telrenor.tnxandroid.ui.activity;

import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public final class StationCollectionActivityCollectionAdapterClick1Listener implements View.OnClickListener {
    public final StationCollectionActivity.CollectionAdapter adapter;
    /**
     * This is fixed when the listener is built, so every click reports this holder.
     */
    public final BaseViewHolder holder;

    public StationCollectionActivityCollectionAdapterClick1Listener(StationCollectionActivity.CollectionAdapter collectionAdapter, BaseViewHolder baseViewHolder) {
        this.adapter = collectionAdapter;
        this.holder = baseViewHolder;
    }

    @Override
    public final void onClick(View view) {
        this.adapter._lambda$convert$1$StationCollectionActivity$CollectionAdapter(this.holder, view);
    }
}
