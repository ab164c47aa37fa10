/*
 * Forwards each item click from an AdapterView to onLeftMenuItemClick of the MainActivity given at
 * construction, passing the adapter view, row view, position and row id through unchanged.
 */
package cn.telrenor.tnxandroid.ui.activity;

import android.view.View;
import android.widget.AdapterView;

public final class MainInitLeftMenuItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * Activity whose handler receives every item click.
     */
    public final MainActivity activity;

    public MainInitLeftMenuItemClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        this.activity.onLeftMenuItemClick(adapterView, view, i, j);
    }
}
