/*
 * Hands each click and its view to CustomSkinActivity.onInitDataClick2, adding no checks or state
 * of its own beyond the final activity reference.
 */
package cn.telrenor.tnxandroid.ui.activity;

import android.view.View;

public final class CustomSkinActivityInitData2ClickListener implements View.OnClickListener {
    public final CustomSkinActivity activity;

    public CustomSkinActivityInitData2ClickListener(CustomSkinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onInitDataClick2(view);
    }
}
