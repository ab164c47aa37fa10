/*
 * Forwards a click to ForumDetailsActivity's _lambda$initInviteImgDialog$10$ForumDetailsActivity
 * method, passing the InviteImgDialogBean fixed at construction along with the clicked view.
 */
package cn.telrenor.tnxandroid.ui.activity;

import android.view.View;

import cn.telrenor.tnxandroid.mvp.model.bean.InviteImgDialogBean;

public final class ForumDetailsInviteImgDialogClickListener10 implements View.OnClickListener {
    public final ForumDetailsActivity activity;
    public final InviteImgDialogBean bean;

    /**
     * The bean is captured once here, so a later click hands over this same bean object rather
     * than anything newer held by the activity.
     */
    public ForumDetailsInviteImgDialogClickListener10(ForumDetailsActivity forumDetailsActivity, InviteImgDialogBean inviteImgDialogBean) {
        this.activity = forumDetailsActivity;
        this.bean = inviteImgDialogBean;
    }

    @Override
    public final void onClick(View view) {
        this.activity._lambda$initInviteImgDialog$10$ForumDetailsActivity(this.bean, view);
    }
}
