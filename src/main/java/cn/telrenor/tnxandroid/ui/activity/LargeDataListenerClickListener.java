/*
 * Forwards a click to LargeDataActivity's _lambda$initListener$0$LargeDataActivity method and
 * keeps the activity referenced for as long as the view holds this listener.
 */
package cn.telrenor.tnxandroid.ui.activity;

import android.view.View;

public final class LargeDataListenerClickListener implements View.OnClickListener {
    public final LargeDataActivity activity;

    public LargeDataListenerClickListener(LargeDataActivity largeDataActivity) {
        this.activity = largeDataActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity._lambda$initListener$0$LargeDataActivity(view);
    }
}
