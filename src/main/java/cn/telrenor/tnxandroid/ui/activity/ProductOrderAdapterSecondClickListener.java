/*
 * Relays clicks to the order-details adapter's second handler, the $1 variant, rather than the one
 * the first listener calls. It sends the item fixed at construction along with the clicked view.
 */
package cn.telrenor.tnxandroid.ui.activity;

import android.view.View;

import cn.telrenor.tnxandroid.mvp.model.bean.ProductOrderDetailsBean;

public final class ProductOrderAdapterSecondClickListener implements View.OnClickListener {
    public final ProductOrderDetailsActivity.ProductOrderAdapter adapter;
    /**
     * This is set once, so every click reports the item this listener was built with.
     */
    public final ProductOrderDetailsBean.ItemsBean item;

    public ProductOrderAdapterSecondClickListener(ProductOrderDetailsActivity.ProductOrderAdapter productOrderAdapter, ProductOrderDetailsBean.ItemsBean itemsBean) {
        this.adapter = productOrderAdapter;
        this.item = itemsBean;
    }

    @Override
    public final void onClick(View view) {
        this.adapter._lambda$convert$1$ProductOrderDetailsActivity$ProductOrderAdapter(this.item, view);
    }
}
