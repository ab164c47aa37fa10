/*
 * Passes each click, with its view, to _lambda$initListener$3$ReportForumActivity on the activity
 * held here.
 */
package cn.telrenor.tnxandroid.ui.activity;

import android.view.View;

public final class ReportForumInitListenerClick3Listener implements View.OnClickListener {
    public final ReportForumActivity activity;

    public ReportForumInitListenerClick3Listener(ReportForumActivity reportForumActivity) {
        this.activity = reportForumActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity._lambda$initListener$3$ReportForumActivity(view);
    }
}
