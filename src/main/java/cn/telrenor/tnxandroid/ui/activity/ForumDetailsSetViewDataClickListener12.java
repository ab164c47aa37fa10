/*
 * Forwards a click to ForumDetailsActivity's _lambda$setViewData$12$ForumDetailsActivity method,
 * passing the image view captured at construction before the clicked view.
 */
package cn.telrenor.tnxandroid.ui.activity;

import android.view.View;
import android.widget.ImageView;

public final class ForumDetailsSetViewDataClickListener12 implements View.OnClickListener {
    public final ForumDetailsActivity activity;
    public final ImageView imageView;

    /**
     * The image view is fixed here, so the activity method receives the same image view on every
     * click, whichever view was tapped.
     */
    public ForumDetailsSetViewDataClickListener12(ForumDetailsActivity forumDetailsActivity, ImageView imageView) {
        this.activity = forumDetailsActivity;
        this.imageView = imageView;
    }

    @Override
    public final void onClick(View view) {
        this.activity._lambda$setViewData$12$ForumDetailsActivity(this.imageView, view);
    }
}
