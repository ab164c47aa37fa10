/*
 * Forwards every click to WaresFragment.lambda$initData$0$WaresFragment on the fragment given at
 * construction, passing the clicked view.
 */
package cn.telrenor.tnxandroid.ui.fragment;

import android.view.View;

public final class WaresClickListener0 implements View.OnClickListener {
    public final WaresFragment fragment;

    public WaresClickListener0(WaresFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.lambda$initData$0$WaresFragment(v);
    }
}
