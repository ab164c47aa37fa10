/*
 * Sends every click on its view to ConfirmOrderActivity.onInitListenerClick1 along with that view,
 * so all handling logic stays inside the activity itself.
 */
package cn.telrenor.tnxandroid.ui.activity;

import android.view.View;

public final class ConfirmOrderActivityInitListener1ClickListener implements View.OnClickListener {
    public final ConfirmOrderActivity activity;

    public ConfirmOrderActivityInitListener1ClickListener(ConfirmOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onInitListenerClick1(view);
    }
}
