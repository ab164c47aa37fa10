/*
 * Passes each click and its view to CreateSceneActivity.onInitSceneClick0; the siblings numbered 1
 * and 2 change only the handler invoked.
 */
package cn.telrenor.tnxandroid.ui.activity;

import android.view.View;

public final class CreateSceneActivityInitScene0ClickListener implements View.OnClickListener {
    public final CreateSceneActivity activity;

    public CreateSceneActivityInitScene0ClickListener(CreateSceneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onInitSceneClick0(view);
    }
}
