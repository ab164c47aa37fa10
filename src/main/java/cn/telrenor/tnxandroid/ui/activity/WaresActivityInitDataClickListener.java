/*
 * Hands each click, with its view, to _lambda$initData$0$WaresActivity on the stored activity.
 */
package cn.telrenor.tnxandroid.ui.activity;

import android.view.View;

public final class WaresActivityInitDataClickListener implements View.OnClickListener {
    public final WaresActivity activity;

    public WaresActivityInitDataClickListener(WaresActivity waresActivity) {
        this.activity = waresActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity._lambda$initData$0$WaresActivity(view);
    }
}
