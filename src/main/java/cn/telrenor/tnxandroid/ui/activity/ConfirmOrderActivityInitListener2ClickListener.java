/*
 * Sends every click on its view to ConfirmOrderActivity.onInitListenerClick2 along with that view;
 * it differs from the listener-1 variant only in the handler called.
 */
package cn.telrenor.tnxandroid.ui.activity;

import android.view.View;

public final class ConfirmOrderActivityInitListener2ClickListener implements View.OnClickListener {
    public final ConfirmOrderActivity activity;

    public ConfirmOrderActivityInitListener2ClickListener(ConfirmOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onInitListenerClick2(view);
    }
}
