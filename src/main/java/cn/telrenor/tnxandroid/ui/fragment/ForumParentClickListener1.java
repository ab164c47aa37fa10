/*
 * Passes every click to ForumParentFragment.lambda$initView$1$ForumParentFragment on the fragment
 * given at construction, along with the clicked view.
 */
package cn.telrenor.tnxandroid.ui.fragment;

import android.view.View;

public final class ForumParentClickListener1 implements View.OnClickListener {
    public final ForumParentFragment fragment;

    public ForumParentClickListener1(ForumParentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.lambda$initView$1$ForumParentFragment(v);
    }
}
