/*
 * Forwards a click to ForumDetailsActivity's _lambda$initData$0$ForumDetailsActivity method and
 * keeps the activity referenced for as long as the view holds this listener.
 */
package cn.telrenor.tnxandroid.ui.activity;

import android.view.View;

public final class ForumDetailsDataClickListener0 implements View.OnClickListener {
    public final ForumDetailsActivity activity;

    public ForumDetailsDataClickListener0(ForumDetailsActivity forumDetailsActivity) {
        this.activity = forumDetailsActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity._lambda$initData$0$ForumDetailsActivity(view);
    }
}
