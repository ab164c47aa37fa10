/*
 * Forwards a long click to ForumDetailsActivity's _lambda$setViewData$13$ForumDetailsActivity
 * method and returns its boolean unchanged.
 */
package cn.telrenor.tnxandroid.ui.activity;

import android.view.View;

public final class ForumDetailsSetViewDataLongClickListener13 implements View.OnLongClickListener {
    public final ForumDetailsActivity activity;

    public ForumDetailsSetViewDataLongClickListener13(ForumDetailsActivity forumDetailsActivity) {
        this.activity = forumDetailsActivity;
    }

    @Override
    public final boolean onLongClick(View view) {
        // Android reads true as a consumed long click, so the activity method decides whether a
        // normal click follows.
        return this.activity._lambda$setViewData$13$ForumDetailsActivity(view);
    }
}
