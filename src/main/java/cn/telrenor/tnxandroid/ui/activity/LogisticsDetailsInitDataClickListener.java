/*
 * Forwards each click to onInitDataClick of the LogisticsDetailsActivity given at construction,
 * passing the clicked view unchanged so the handler can tell which view fired.
 */
package cn.telrenor.tnxandroid.ui.activity;

import android.view.View;

public final class LogisticsDetailsInitDataClickListener implements View.OnClickListener {
    /**
     * Activity that handles every click; final, so it cannot be swapped after construction.
     */
    public final LogisticsDetailsActivity activity;

    public LogisticsDetailsInitDataClickListener(LogisticsDetailsActivity logisticsDetailsActivity) {
        this.activity = logisticsDetailsActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.activity.onInitDataClick(view);
    }
}
