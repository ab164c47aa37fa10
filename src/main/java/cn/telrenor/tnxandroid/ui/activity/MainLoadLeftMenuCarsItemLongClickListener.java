/*
 * Forwards each item long click to onLeftMenuCarItemLongClick of the MainActivity given at
 * construction and returns its result.
 */
package cn.telrenor.tnxandroid.ui.activity;

import android.view.View;
import android.widget.AdapterView;

public final class MainLoadLeftMenuCarsItemLongClickListener implements AdapterView.OnItemLongClickListener {
    public final MainActivity activity;

    public MainLoadLeftMenuCarsItemLongClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override // android.widget.AdapterView.OnItemLongClickListener
    public final boolean onItemLongClick(AdapterView adapterView, View view, int i, long j) {
        // The returned boolean reports to the AdapterView whether the long press was handled, so
        // the activity method decides that outcome.
        return this.activity.onLeftMenuCarItemLongClick(adapterView, view, i, j);
    }
}
