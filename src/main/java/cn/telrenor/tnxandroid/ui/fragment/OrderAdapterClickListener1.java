/*
 * Routes a click to OrderAdapter.lambda$convert$1$OrderListFragment$OrderAdapter with the order
 * bean captured at construction and the clicked view, tying each listener to one order entry.
 */
package cn.telrenor.tnxandroid.ui.fragment;

import android.view.View;

import cn.telrenor.tnxandroid.mvp.model.bean.UserOrderListBean;

public final class OrderAdapterClickListener1 implements View.OnClickListener {
    public final OrderListFragment.OrderAdapter adapter;
    public final UserOrderListBean.ResultsBean bean;

    public OrderAdapterClickListener1(OrderListFragment.OrderAdapter adapter, UserOrderListBean.ResultsBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public final void onClick(View v) {
        adapter.lambda$convert$1$OrderListFragment$OrderAdapter(bean, v);
    }
}
