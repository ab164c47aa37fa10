/*
 * Forwards a click to CustomerServiceActivity's _lambda$initPopupWindow$2$CustomerServiceActivity
 * method and holds a strong reference to the activity for as long as the view keeps this listener.
 */
package cn.telrenor.tnxandroid.ui.activity;

import android.view.View;

public final class CustomerServicePopupWindowClickListener implements View.OnClickListener {
    public final CustomerServiceActivity activity;

    public CustomerServicePopupWindowClickListener(CustomerServiceActivity customerServiceActivity) {
        this.activity = customerServiceActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity._lambda$initPopupWindow$2$CustomerServiceActivity(view);
    }
}
