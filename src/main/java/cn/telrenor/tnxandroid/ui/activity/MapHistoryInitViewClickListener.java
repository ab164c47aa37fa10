/*
 * Sends each click to the static MapHistoryActivity.onInitViewClick with the clicked view.
 */
package cn.telrenor.tnxandroid.ui.activity;

import android.view.View;

public final class MapHistoryInitViewClickListener implements View.OnClickListener {
    /**
     * One shared instance suffices because the listener keeps no fields.
     */
    public static final MapHistoryInitViewClickListener INSTANCE = new MapHistoryInitViewClickListener();

    private MapHistoryInitViewClickListener() {
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        MapHistoryActivity.onInitViewClick(view);
    }
}
