package cn.telrenor.tnxandroid.ui.activity;

import android.view.View;

/**
 * Passes each click to onTvRightClick on the NavigationSettingActivity given at construction.
 */
public final class NavigationSettingInitViewClickListener implements View.OnClickListener {
    public final NavigationSettingActivity activity;

    public NavigationSettingInitViewClickListener(NavigationSettingActivity navigationSettingActivity) {
        this.activity = navigationSettingActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.activity.onTvRightClick(view);
    }
}
