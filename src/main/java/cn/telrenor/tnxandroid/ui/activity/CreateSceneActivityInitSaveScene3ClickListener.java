/*
 * Calls CreateSceneActivity.onInitSaveSceneClick3 with the clicked view whenever its view is
 * clicked, keeping nothing but the activity reference it was given.
 */
package cn.telrenor.tnxandroid.ui.activity;

import android.view.View;

public final class CreateSceneActivityInitSaveScene3ClickListener implements View.OnClickListener {
    public final CreateSceneActivity activity;

    public CreateSceneActivityInitSaveScene3ClickListener(CreateSceneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onInitSaveSceneClick3(view);
    }
}
