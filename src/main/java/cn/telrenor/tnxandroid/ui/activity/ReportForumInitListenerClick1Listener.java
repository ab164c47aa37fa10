/*
 * Sends each click to _lambda$initListener$1$ReportForumActivity on the stored activity. It holds
 * nothing else.
 */
package cn.telrenor.tnxandroid.ui.activity;

import android.view.View;

public final class ReportForumInitListenerClick1Listener implements View.OnClickListener {
    public final ReportForumActivity activity;

    public ReportForumInitListenerClick1Listener(ReportForumActivity reportForumActivity) {
        this.activity = reportForumActivity;
    }

    @Override
    public final void onClick(View view) {
        // Only the clicked view goes along with the call.
        this.activity._lambda$initListener$1$ReportForumActivity(view);
    }
}
