/*
 * Forwards a click to InvoiceActivity's _lambda$initListener$1$InvoiceActivity method and keeps
 * the activity referenced for as long as the view holds this listener.
 */
package cn.telrenor.tnxandroid.ui.activity;

import android.view.View;

public final class InvoiceListenerClickListener implements View.OnClickListener {
    public final InvoiceActivity activity;

    public InvoiceListenerClickListener(InvoiceActivity invoiceActivity) {
        this.activity = invoiceActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity._lambda$initListener$1$InvoiceActivity(view);
    }
}
