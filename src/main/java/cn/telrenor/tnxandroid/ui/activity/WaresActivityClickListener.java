/*
 * Forwards every click on the views it is attached to to the owning WaresActivity's onWaresClick,
 * so one listener object can serve many views.
 */
package cn.telrenor.tnxandroid.ui.activity;

import android.view.View;

public final class WaresActivityClickListener implements View.OnClickListener {

    private final WaresActivity activity;

    public WaresActivityClickListener(WaresActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.onWaresClick(view);
    }
}
