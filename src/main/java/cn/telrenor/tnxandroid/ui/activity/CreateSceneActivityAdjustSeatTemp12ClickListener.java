/*
 * Forwards every click to CreateSceneActivity.onAdjustSeatTempClick12 with the clicked view; the
 * listener itself adds no checks, so all handling lives in the activity.
 */
package cn.telrenor.tnxandroid.ui.activity;

import android.view.View;

public final class CreateSceneActivityAdjustSeatTemp12ClickListener implements View.OnClickListener {
    public final CreateSceneActivity activity;

    public CreateSceneActivityAdjustSeatTemp12ClickListener(CreateSceneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onAdjustSeatTempClick12(view);
    }
}
