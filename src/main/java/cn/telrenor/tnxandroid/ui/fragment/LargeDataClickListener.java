/*
 * Forwards every click to LargeDataFragment.lambda$initListener$0$LargeDataFragment on the
 * fragment supplied at construction, passing the clicked view.
 */
package cn.telrenor.tnxandroid.ui.fragment;

import android.view.View;

public final class LargeDataClickListener implements View.OnClickListener {
    public final LargeDataFragment fragment;

    public LargeDataClickListener(LargeDataFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.lambda$initListener$0$LargeDataFragment(v);
    }
}
