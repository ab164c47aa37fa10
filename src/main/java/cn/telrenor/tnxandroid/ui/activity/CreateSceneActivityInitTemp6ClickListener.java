/*
 * Passes each click and its view to CreateSceneActivity.onInitTempClick6; the final activity field
 * fixes which activity receives every click from this listener.
 */
package cn.telrenor.tnxandroid.ui.activity;

import android.view.View;

public final class CreateSceneActivityInitTemp6ClickListener implements View.OnClickListener {
    public final CreateSceneActivity activity;

    public CreateSceneActivityInitTemp6ClickListener(CreateSceneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onInitTempClick6(view);
    }
}
