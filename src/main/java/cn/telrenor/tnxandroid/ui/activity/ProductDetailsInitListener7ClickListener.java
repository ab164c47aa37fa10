/*
 * Forwards each click to onInitListenerClick7 of the ProductDetailsActivity given at construction,
 * passing the clicked view through unchanged.
 */
package cn.telrenor.tnxandroid.ui.activity;

import android.view.View;

public final class ProductDetailsInitListener7ClickListener implements View.OnClickListener {
    /**
     * Activity that receives every click; final once set.
     */
    public final ProductDetailsActivity activity;

    public ProductDetailsInitListener7ClickListener(ProductDetailsActivity productDetailsActivity) {
        this.activity = productDetailsActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.activity.onInitListenerClick7(view);
    }
}
