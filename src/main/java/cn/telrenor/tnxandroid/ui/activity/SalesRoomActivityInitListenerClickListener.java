/*
 * Hands every click on its view to _lambda$initListener$0$SalesRoomActivity on the stored
 * SalesRoomActivity.
 */
package cn.telrenor.tnxandroid.ui.activity;

import android.view.View;

public final class SalesRoomActivityInitListenerClickListener implements View.OnClickListener {
    public final SalesRoomActivity activity;

    public SalesRoomActivityInitListenerClickListener(SalesRoomActivity salesRoomActivity) {
        this.activity = salesRoomActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity._lambda$initListener$0$SalesRoomActivity(view);
    }
}
