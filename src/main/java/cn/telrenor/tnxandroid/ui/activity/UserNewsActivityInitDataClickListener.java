/*
 * Calls _lambda$initData$0$UserNewsActivity on the stored activity whenever its view is clicked,
 * passing that view.
 */
package cn.telrenor.tnxandroid.ui.activity;

import android.view.View;

public final class UserNewsActivityInitDataClickListener implements View.OnClickListener {
    public final UserNewsActivity activity;

    public UserNewsActivityInitDataClickListener(UserNewsActivity userNewsActivity) {
        this.activity = userNewsActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity._lambda$initData$0$UserNewsActivity(view);
    }
}
