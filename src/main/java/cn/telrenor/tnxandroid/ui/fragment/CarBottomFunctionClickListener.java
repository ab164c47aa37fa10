/*
 * Forwards every click it receives to
 * CarViewFragment.lambda$initCarBottomFunction$0$CarViewFragment, passing the clicked view to the
 * fragment supplied at construction.
 */
package cn.telrenor.tnxandroid.ui.fragment;

import android.view.View;

public final class CarBottomFunctionClickListener implements View.OnClickListener {
    public final CarViewFragment fragment;

    public CarBottomFunctionClickListener(CarViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.lambda$initCarBottomFunction$0$CarViewFragment(v);
    }
}
