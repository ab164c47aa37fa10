/*
 * Forwards every click to _lambda$initListener$2$ReportForumActivity on the stored activity. The
 * view itself is passed through.
 */
package cn.telrenor.tnxandroid.ui.activity;

import android.view.View;

public final class ReportForumInitListenerClick2Listener implements View.OnClickListener {
    public final ReportForumActivity activity;

    public ReportForumInitListenerClick2Listener(ReportForumActivity reportForumActivity) {
        this.activity = reportForumActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity._lambda$initListener$2$ReportForumActivity(view);
    }
}
