package cn.telrenor.tnxandroid.ui.activity;

import android.view.View;

/**
 * Routes clicks to onGaoDeLayoutClick only; each numbered sibling takes the row of its place in
 * initListener.
 */
public final class NavigationSettingInitListener2ClickListener implements View.OnClickListener {
    public final NavigationSettingActivity activity;

    public NavigationSettingInitListener2ClickListener(NavigationSettingActivity navigationSettingActivity) {
        this.activity = navigationSettingActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.activity.onGaoDeLayoutClick(view);
    }
}
