/*
 * Forwards every click to CreateSceneActivity.onAdjustSeatTempClick13 with the clicked view, and
 * it is the last of the four numbered seat-temperature listeners shown here.
 */
package cn.telrenor.tnxandroid.ui.activity;

import android.view.View;

public final class CreateSceneActivityAdjustSeatTemp13ClickListener implements View.OnClickListener {
    public final CreateSceneActivity activity;

    public CreateSceneActivityAdjustSeatTemp13ClickListener(CreateSceneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onAdjustSeatTempClick13(view);
    }
}
