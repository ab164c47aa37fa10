/*
 * Passes each click and its view to CreateSceneActivity.onInitSceneClick1, storing nothing besides
 * the final activity reference set in the constructor.
 */
package cn.telrenor.tnxandroid.ui.activity;

import android.view.View;

public final class CreateSceneActivityInitScene1ClickListener implements View.OnClickListener {
    public final CreateSceneActivity activity;

    public CreateSceneActivityInitScene1ClickListener(CreateSceneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onInitSceneClick1(view);
    }
}
