/*
 * Forwards each click to onInitDataClick0 of the ProductDetailsActivity given at construction. The
 * unnumbered listener maps to handler 0.
 */
package cn.telrenor.tnxandroid.ui.activity;

import android.view.View;

public final class ProductDetailsInitDataClickListener implements View.OnClickListener {
    /**
     * Activity whose onInitDataClick0 receives every click.
     */
    public final ProductDetailsActivity activity;

    public ProductDetailsInitDataClickListener(ProductDetailsActivity productDetailsActivity) {
        this.activity = productDetailsActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.activity.onInitDataClick0(view);
    }
}
