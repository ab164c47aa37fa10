/*
 * Routes each click to _lambda$initData$0$VideoActivity on the stored VideoActivity and passes the
 * clicked view.
 */
package cn.telrenor.tnxandroid.ui.activity;

import android.view.View;

public final class VideoActivityInitDataClick0Listener implements View.OnClickListener {
    public final VideoActivity activity;

    public VideoActivityInitDataClick0Listener(VideoActivity videoActivity) {
        this.activity = videoActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity._lambda$initData$0$VideoActivity(view);
    }
}
