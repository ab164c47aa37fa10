/*
 * Passes every click to ForumParentFragment.lambda$initListener$3$ForumParentFragment on the
 * fragment given at construction, along with the clicked view.
 */
package cn.telrenor.tnxandroid.ui.fragment;

import android.view.View;

public final class ForumParentClickListener3 implements View.OnClickListener {
    public final ForumParentFragment fragment;

    public ForumParentClickListener3(ForumParentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.lambda$initListener$3$ForumParentFragment(v);
    }
}
