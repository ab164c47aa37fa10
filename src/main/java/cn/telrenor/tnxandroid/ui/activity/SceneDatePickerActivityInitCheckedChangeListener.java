/*
 * Listens for checked-state changes on a compound button and hands each change to
 * _lambda$init$0$SceneDatePickerActivity.
 */
package cn.telrenor.tnxandroid.ui.activity;

import android.widget.CompoundButton;

public final class SceneDatePickerActivityInitCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final SceneDatePickerActivity activity;

    public SceneDatePickerActivityInitCheckedChangeListener(SceneDatePickerActivity sceneDatePickerActivity) {
        this.activity = sceneDatePickerActivity;
    }

    /**
     * The button and its new checked flag, z, go to the activity unchanged, in that order.
     */
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        this.activity._lambda$init$0$SceneDatePickerActivity(compoundButton, z);
    }
}
