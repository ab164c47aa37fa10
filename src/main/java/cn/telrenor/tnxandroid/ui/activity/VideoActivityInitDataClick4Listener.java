/*
 * Forwards each click to _lambda$initData$4$VideoActivity on the stored activity, with the view.
 */
package cn.telrenor.tnxandroid.ui.activity;

import android.view.View;

public final class VideoActivityInitDataClick4Listener implements View.OnClickListener {
    public final VideoActivity activity;

    public VideoActivityInitDataClick4Listener(VideoActivity videoActivity) {
        this.activity = videoActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity._lambda$initData$4$VideoActivity(view);
    }
}
