/*
 * Forwards each click to onInitDataClick2 of the ProductDetailsActivity given at construction,
 * passing the clicked view through unchanged.
 */
package cn.telrenor.tnxandroid.ui.activity;

import android.view.View;

public final class ProductDetailsInitData2ClickListener implements View.OnClickListener {
    /**
     * Activity whose onInitDataClick2 receives every click.
     */
    public final ProductDetailsActivity activity;

    public ProductDetailsInitData2ClickListener(ProductDetailsActivity productDetailsActivity) {
        this.activity = productDetailsActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.activity.onInitDataClick2(view);
    }
}
