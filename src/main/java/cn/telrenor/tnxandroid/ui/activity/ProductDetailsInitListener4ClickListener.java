/*
 * Forwards each click to onInitListenerClick4 of the ProductDetailsActivity given at construction,
 * passing the clicked view through unchanged.
 */
package cn.telrenor.tnxandroid.ui.activity;

import android.view.View;

public final class ProductDetailsInitListener4ClickListener implements View.OnClickListener {
    /**
     * Activity that receives every click; final once set.
     */
    public final ProductDetailsActivity activity;

    public ProductDetailsInitListener4ClickListener(ProductDetailsActivity productDetailsActivity) {
        this.activity = productDetailsActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.activity.onInitListenerClick4(view);
    }
}
