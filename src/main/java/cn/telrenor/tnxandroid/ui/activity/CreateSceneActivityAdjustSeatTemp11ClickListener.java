/*
 * Forwards every click to CreateSceneActivity.onAdjustSeatTempClick11 with the clicked view,
 * keeping no state beyond the activity passed to its constructor.
 */
package cn.telrenor.tnxandroid.ui.activity;

import android.view.View;

public final class CreateSceneActivityAdjustSeatTemp11ClickListener implements View.OnClickListener {
    public final CreateSceneActivity activity;

    public CreateSceneActivityAdjustSeatTemp11ClickListener(CreateSceneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onAdjustSeatTempClick11(view);
    }
}
