package cn.telrenor.tnxandroid.ui.activity;

import android.view.View;

/**
 * Routes clicks to onStationGlobalLayoutClick only; each numbered sibling takes the row of its place
 * in initListener.
 */
public final class NavigationSettingInitListener4ClickListener implements View.OnClickListener {
    public final NavigationSettingActivity activity;

    public NavigationSettingInitListener4ClickListener(NavigationSettingActivity navigationSettingActivity) {
        this.activity = navigationSettingActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.activity.onStationGlobalLayoutClick(view);
    }
}
