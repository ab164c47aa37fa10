/*
 * Forwards every click to MyFragment.lambda$initView$0$MyFragment on the fragment given at
 * construction, passing the clicked view.
 */
package cn.telrenor.tnxandroid.ui.fragment;

import android.view.View;

public final class MyViewClickListener implements View.OnClickListener {
    public final MyFragment fragment;

    public MyViewClickListener(MyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.lambda$initView$0$MyFragment(v);
    }
}
