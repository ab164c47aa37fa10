/*
 * Forwards each click to CreateSceneActivity.onAdjustACPowerClick4 with the clicked view; the
 * matching listener numbered 5 calls onAdjustACPowerClick5 instead.
 */
package cn.telrenor.tnxandroid.ui.activity;

import android.view.View;

public final class CreateSceneActivityAdjustACPower4ClickListener implements View.OnClickListener {
    public final CreateSceneActivity activity;

    public CreateSceneActivityAdjustACPower4ClickListener(CreateSceneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onAdjustACPowerClick4(view);
    }
}
