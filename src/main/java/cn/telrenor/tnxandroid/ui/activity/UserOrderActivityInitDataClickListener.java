/*
 * Forwards every click, with its view, to _lambda$initData$0$UserOrderActivity on the activity
 * held here.
 */
package cn.telrenor.tnxandroid.ui.activity;

import android.view.View;

public final class UserOrderActivityInitDataClickListener implements View.OnClickListener {
    public final UserOrderActivity activity;

    public UserOrderActivityInitDataClickListener(UserOrderActivity userOrderActivity) {
        this.activity = userOrderActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity._lambda$initData$0$UserOrderActivity(view);
    }
}
