/*
 * Passes each click and its view to CreateSceneActivity.onInitSceneClick2, so the listener stays a
 * thin bridge with all behaviour inside the activity.
 */
package cn.telrenor.tnxandroid.ui.activity;

import android.view.View;

public final class CreateSceneActivityInitScene2ClickListener implements View.OnClickListener {
    public final CreateSceneActivity activity;

    public CreateSceneActivityInitScene2ClickListener(CreateSceneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onInitSceneClick2(view);
    }
}
