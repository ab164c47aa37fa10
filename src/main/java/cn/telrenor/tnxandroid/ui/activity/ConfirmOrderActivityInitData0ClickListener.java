/*
 * Passes each click, with its view, to ConfirmOrderActivity.onInitDataClick0; the listener holds
 * just the activity given to its constructor and does nothing else.
 */
package cn.telrenor.tnxandroid.ui.activity;

import android.view.View;

public final class ConfirmOrderActivityInitData0ClickListener implements View.OnClickListener {
    public final ConfirmOrderActivity activity;

    public ConfirmOrderActivityInitData0ClickListener(ConfirmOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onInitDataClick0(view);
    }
}
