/*
 * Forwards each item click to onLeftMenuCarItemClick of the MainActivity given at construction,
 * with the adapter view, row view, position and row id passed through unchanged.
 */
package cn.telrenor.tnxandroid.ui.activity;

import android.view.View;
import android.widget.AdapterView;

public final class MainLoadLeftMenuCarsItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * Activity whose handler receives every item click.
     */
    public final MainActivity activity;

    public MainLoadLeftMenuCarsItemClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        this.activity.onLeftMenuCarItemClick(adapterView, view, i, j);
    }
}
