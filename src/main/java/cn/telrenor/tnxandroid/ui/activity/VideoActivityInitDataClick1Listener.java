/*
 * Routes each click to _lambda$initData$1$VideoActivity on the stored activity, with the clicked
 * view.
 */
package cn.telrenor.tnxandroid.ui.activity;

import android.view.View;

public final class VideoActivityInitDataClick1Listener implements View.OnClickListener {
    public final VideoActivity activity;

    public VideoActivityInitDataClick1Listener(VideoActivity videoActivity) {
        this.activity = videoActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity._lambda$initData$1$VideoActivity(view);
    }
}
