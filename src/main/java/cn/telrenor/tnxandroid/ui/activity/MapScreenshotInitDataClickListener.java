/*
 * Forwards each click to onInitDataClick of the MapScreenshotActivity given at construction,
 * passing the clicked view through unchanged.
 */
package cn.telrenor.tnxandroid.ui.activity;

import android.view.View;

public final class MapScreenshotInitDataClickListener implements View.OnClickListener {
    /**
     * Activity that handles every click; fixed once set.
     */
    public final MapScreenshotActivity activity;

    public MapScreenshotInitDataClickListener(MapScreenshotActivity mapScreenshotActivity) {
        this.activity = mapScreenshotActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.activity.onInitDataClick(view);
    }
}
