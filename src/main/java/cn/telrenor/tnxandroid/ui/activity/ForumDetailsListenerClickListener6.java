/*
 * Forwards a click to ForumDetailsActivity's _lambda$initListener$6$ForumDetailsActivity method
 * and keeps the activity referenced for as long as the view holds this listener.
 */
package cn.telrenor.tnxandroid.ui.activity;

import android.view.View;

public final class ForumDetailsListenerClickListener6 implements View.OnClickListener {
    public final ForumDetailsActivity activity;

    public ForumDetailsListenerClickListener6(ForumDetailsActivity forumDetailsActivity) {
        this.activity = forumDetailsActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity._lambda$initListener$6$ForumDetailsActivity(view);
    }
}
