/*
 * Forwards a click to ForumDetailsActivity's _lambda$initProductData$3$ForumDetailsActivity method
 * and holds a strong reference to the activity for as long as the view keeps this listener.
 */
package cn.telrenor.tnxandroid.ui.activity;

import android.view.View;

public final class ForumDetailsProductDataClickListener3 implements View.OnClickListener {
    public final ForumDetailsActivity activity;

    public ForumDetailsProductDataClickListener3(ForumDetailsActivity forumDetailsActivity) {
        this.activity = forumDetailsActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity._lambda$initProductData$3$ForumDetailsActivity(view);
    }
}
