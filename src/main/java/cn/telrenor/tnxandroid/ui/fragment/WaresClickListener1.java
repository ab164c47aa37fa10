/*
 * Forwards every click to WaresFragment.lambda$initListener$1$WaresFragment on the fragment given
 * at construction, passing the clicked view.
 */
package cn.telrenor.tnxandroid.ui.fragment;

import android.view.View;

public final class WaresClickListener1 implements View.OnClickListener {
    public final WaresFragment fragment;

    public WaresClickListener1(WaresFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.lambda$initListener$1$WaresFragment(v);
    }
}
