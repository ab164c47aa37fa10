/*
 * Forwards each click to CreateSceneActivity.onAdjustACPowerClick5 with the clicked view, holding
 * only the final activity reference set by its constructor.
 */
package cn.telrenor.tnxandroid.ui.activity;

import android.view.View;

public final class CreateSceneActivityAdjustACPower5ClickListener implements View.OnClickListener {
    public final CreateSceneActivity activity;

    public CreateSceneActivityAdjustACPower5ClickListener(CreateSceneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onAdjustACPowerClick5(view);
    }
}
