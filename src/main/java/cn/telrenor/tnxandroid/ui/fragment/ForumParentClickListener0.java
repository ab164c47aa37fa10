/*
 * Passes every click to ForumParentFragment.lambda$initView$0$ForumParentFragment on the fragment
 * given at construction, along with the clicked view.
 */
package cn.telrenor.tnxandroid.ui.fragment;

import android.view.View;

public final class ForumParentClickListener0 implements View.OnClickListener {
    public final ForumParentFragment fragment;

    public ForumParentClickListener0(ForumParentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.lambda$initView$0$ForumParentFragment(v);
    }
}
