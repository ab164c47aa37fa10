/*
 * Relays clicks to the order-details adapter's handler
 * _lambda$convert$0$ProductOrderDetailsActivity$ProductOrderAdapter. It passes along the order
 * item captured at construction, so the handler knows which item was clicked.
 */
package cn.telrenor.tnxandroid.ui.activity;

import android.view.View;

import cn.telrenor.tnxandroid.mvp.model.bean.ProductOrderDetailsBean;

public final class ProductOrderAdapterFirstClickListener implements View.OnClickListener {
    public final ProductOrderDetailsActivity.ProductOrderAdapter adapter;
    /**
     * This is set once in the constructor, so every click reports this same item.
     */
    public final ProductOrderDetailsBean.ItemsBean item;

    public ProductOrderAdapterFirstClickListener(ProductOrderDetailsActivity.ProductOrderAdapter productOrderAdapter, ProductOrderDetailsBean.ItemsBean itemsBean) {
        this.adapter = productOrderAdapter;
        this.item = itemsBean;
    }

    @Override
    public final void onClick(View view) {
        // The handler receives the stored item first and the clicked view second.
        this.adapter._lambda$convert$0$ProductOrderDetailsActivity$ProductOrderAdapter(this.item, view);
    }
}
