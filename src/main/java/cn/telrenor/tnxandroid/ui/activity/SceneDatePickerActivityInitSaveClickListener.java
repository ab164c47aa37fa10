/*
 * Sends each click to the activity's _lambda$initSave$1$SceneDatePickerActivity with the clicked
 * view. The activity reference is its only state.
 */
package cn.telrenor.tnxandroid.ui.activity;

import android.view.View;

public final class SceneDatePickerActivityInitSaveClickListener implements View.OnClickListener {
    public final SceneDatePickerActivity activity;

    public SceneDatePickerActivityInitSaveClickListener(SceneDatePickerActivity sceneDatePickerActivity) {
        this.activity = sceneDatePickerActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity._lambda$initSave$1$SceneDatePickerActivity(view);
    }
}
