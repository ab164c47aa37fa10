package cn.telrenor.tnxandroid.ui.activity;

import android.view.View;

/**
 * Routes clicks to onStationCnLayoutClick only; each numbered sibling takes the row of its place in
 * initListener.
 */
public final class NavigationSettingInitListener3ClickListener implements View.OnClickListener {
    public final NavigationSettingActivity activity;

    public NavigationSettingInitListener3ClickListener(NavigationSettingActivity navigationSettingActivity) {
        this.activity = navigationSettingActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.activity.onStationCnLayoutClick(view);
    }
}
