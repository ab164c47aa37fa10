/*
 * Relays a view click to _lambda$initData$0$ReportForumActivity on the activity it was built with.
 * It keeps no other state.
 */
package cn.telrenor.tnxandroid.ui.activity;

import android.view.View;

public final class ReportForumInitDataClickListener implements View.OnClickListener {
    public final ReportForumActivity activity;

    public ReportForumInitDataClickListener(ReportForumActivity reportForumActivity) {
        this.activity = reportForumActivity;
    }

    @Override
    public final void onClick(View view) {
        // The clicked view is passed through unchanged.
        this.activity._lambda$initData$0$ReportForumActivity(view);
    }
}
