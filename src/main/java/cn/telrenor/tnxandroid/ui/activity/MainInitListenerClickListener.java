/*
 * Sends each click to the static MainActivity.onInitListenerClick with the clicked view.
 */
package cn.telrenor.tnxandroid.ui.activity;

import android.view.View;

public final class MainInitListenerClickListener implements View.OnClickListener {
    /**
     * One shared instance serves every view because there is no per-view state.
     */
    public static final MainInitListenerClickListener INSTANCE = new MainInitListenerClickListener();

    private MainInitListenerClickListener() {
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        MainActivity.onInitListenerClick(view);
    }
}
