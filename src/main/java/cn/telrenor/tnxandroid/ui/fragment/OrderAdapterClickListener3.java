/*
 * Routes a click to OrderAdapter.lambda$convert$3$OrderListFragment$OrderAdapter with the view
 * holder captured at construction and the clicked view, rather than an order bean.
 */
package cn.telrenor.tnxandroid.ui.fragment;

import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public final class OrderAdapterClickListener3 implements View.OnClickListener {
    public final OrderListFragment.OrderAdapter adapter;
    public final BaseViewHolder holder;

    public OrderAdapterClickListener3(OrderListFragment.OrderAdapter adapter, BaseViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        adapter.lambda$convert$3$OrderListFragment$OrderAdapter(holder, v);
    }
}
