/*
 * Forwards clicks, along with the clicked view, to _lambda$initData$0$SceneActivity on the stored
 * activity.
 */
package cn.telrenor.tnxandroid.ui.activity;

import android.view.View;

public final class SceneActivityInitDataClickListener implements View.OnClickListener {
    public final SceneActivity activity;

    public SceneActivityInitDataClickListener(SceneActivity sceneActivity) {
        this.activity = sceneActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity._lambda$initData$0$SceneActivity(view);
    }
}
