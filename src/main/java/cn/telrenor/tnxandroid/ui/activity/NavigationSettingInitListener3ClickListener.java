package cn.telrenor.tnxandroid.ui.activity;

import android.view.View;

/**
 * Routes clicks to onInitListenerClick3 only; each numbered sibling calls a different handler, so
 * keep numbers aligned.
 */
public final class NavigationSettingInitListener3ClickListener implements View.OnClickListener {
    public final NavigationSettingActivity activity;

    public NavigationSettingInitListener3ClickListener(NavigationSettingActivity navigationSettingActivity) {
        this.activity = navigationSettingActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.activity.onInitListenerClick3(view);
    }
}
