/*
 * Calls CreateSceneActivity.onInitEditSceneTempClick7 with the clicked view on each click; the
 * variants numbered 8 and 9 differ only in the handler they target.
 */
package cn.telrenor.tnxandroid.ui.activity;

import android.view.View;

public final class CreateSceneActivityEditSceneTemp7ClickListener implements View.OnClickListener {
    public final CreateSceneActivity activity;

    public CreateSceneActivityEditSceneTemp7ClickListener(CreateSceneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onInitEditSceneTempClick7(view);
    }
}
