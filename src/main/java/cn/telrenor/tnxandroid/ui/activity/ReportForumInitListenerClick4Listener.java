/*
 * Routes clicks to _lambda$initListener$4$ReportForumActivity on the stored activity and passes
 * the clicked view unchanged.
 */
package cn.telrenor.tnxandroid.ui.activity;

import android.view.View;

public final class ReportForumInitListenerClick4Listener implements View.OnClickListener {
    public final ReportForumActivity activity;

    public ReportForumInitListenerClick4Listener(ReportForumActivity reportForumActivity) {
        this.activity = reportForumActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity._lambda$initListener$4$ReportForumActivity(view);
    }
}
