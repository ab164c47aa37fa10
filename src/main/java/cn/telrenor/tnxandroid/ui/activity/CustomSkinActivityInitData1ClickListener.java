/*
 * Hands each click and its view to CustomSkinActivity.onInitDataClick1, holding only the activity
 * instance that was given to its constructor.
 */
package cn.telrenor.tnxandroid.ui.activity;

import android.view.View;

public final class CustomSkinActivityInitData1ClickListener implements View.OnClickListener {
    public final CustomSkinActivity activity;

    public CustomSkinActivityInitData1ClickListener(CustomSkinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onInitDataClick1(view);
    }
}
