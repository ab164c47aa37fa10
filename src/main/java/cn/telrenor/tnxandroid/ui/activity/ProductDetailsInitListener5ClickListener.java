/*
 * Forwards each click to onInitListenerClick5 of the ProductDetailsActivity given at construction,
 * passing the clicked view through unchanged.
 */
package cn.telrenor.tnxandroid.ui.activity;

import android.view.View;

public final class ProductDetailsInitListener5ClickListener implements View.OnClickListener {
    /**
     * Activity that receives every click; final once set.
     */
    public final ProductDetailsActivity activity;

    public ProductDetailsInitListener5ClickListener(ProductDetailsActivity productDetailsActivity) {
        this.activity = productDetailsActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.activity.onInitListenerClick5(view);
    }
}
