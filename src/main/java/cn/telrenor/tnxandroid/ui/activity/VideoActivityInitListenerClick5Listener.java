/*
 * Forwards each click to _lambda$initListener$5$VideoActivity on the stored activity. The activity
 * reference is its only field.
 */
package cn.telrenor.tnxandroid.ui.activity;

import android.view.View;

public final class VideoActivityInitListenerClick5Listener implements View.OnClickListener {
    public final VideoActivity activity;

    public VideoActivityInitListenerClick5Listener(VideoActivity videoActivity) {
        this.activity = videoActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity._lambda$initListener$5$VideoActivity(view);
    }
}
