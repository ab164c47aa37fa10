package cn.telrenor.tnxandroid.ui.activity;

import android.view.View;

/**
 * Routes clicks to onBaiDuLayoutClick; siblings 2 to 4 take the next rows, in initListener's order.
 */
public final class NavigationSettingInitListener1ClickListener implements View.OnClickListener {
    public final NavigationSettingActivity activity;

    public NavigationSettingInitListener1ClickListener(NavigationSettingActivity navigationSettingActivity) {
        this.activity = navigationSettingActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.activity.onBaiDuLayoutClick(view);
    }
}
