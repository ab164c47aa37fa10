/*
 * Forwards each click to onInitDataClick of the ProductOrderDetailsActivity given at construction,
 * passing the clicked view through unchanged.
 */
package cn.telrenor.tnxandroid.ui.activity;

import android.view.View;

public final class ProductOrderDetailsInitDataClickListener implements View.OnClickListener {
    /**
     * Activity that receives every click; final, so it cannot be replaced later.
     */
    public final ProductOrderDetailsActivity activity;

    public ProductOrderDetailsInitDataClickListener(ProductOrderDetailsActivity productOrderDetailsActivity) {
        this.activity = productOrderDetailsActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.activity.onInitDataClick(view);
    }
}
