/*
 * Forwards each click to onInitDataClick1 of the ProductDetailsActivity given at construction,
 * passing the clicked view through unchanged.
 */
package cn.telrenor.tnxandroid.ui.activity;

import android.view.View;

public final class ProductDetailsInitData1ClickListener implements View.OnClickListener {
    /**
     * Activity whose onInitDataClick1 receives every click.
     */
    public final ProductDetailsActivity activity;

    public ProductDetailsInitData1ClickListener(ProductDetailsActivity productDetailsActivity) {
        this.activity = productDetailsActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.activity.onInitDataClick1(view);
    }
}
