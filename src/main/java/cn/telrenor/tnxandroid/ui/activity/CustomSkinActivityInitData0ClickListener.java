/*
 * Hands each click and its view to CustomSkinActivity.onInitDataClick0; the variants numbered 1
 * and 2 differ only in the handler they call.
 */
package cn.telrenor.tnxandroid.ui.activity;

import android.view.View;

public final class CustomSkinActivityInitData0ClickListener implements View.OnClickListener {
    public final CustomSkinActivity activity;

    public CustomSkinActivityInitData0ClickListener(CustomSkinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onInitDataClick0(view);
    }
}
