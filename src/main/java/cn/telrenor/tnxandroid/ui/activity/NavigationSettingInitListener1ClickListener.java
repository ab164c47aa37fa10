package cn.telrenor.tnxandroid.ui.activity;

import android.view.View;

/**
 * Routes clicks to onInitListenerClick1; the numeral must match the handler, since siblings 2 to 4
 * call others.
 */
public final class NavigationSettingInitListener1ClickListener implements View.OnClickListener {
    public final NavigationSettingActivity activity;

    public NavigationSettingInitListener1ClickListener(NavigationSettingActivity navigationSettingActivity) {
        this.activity = navigationSettingActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.activity.onInitListenerClick1(view);
    }
}
