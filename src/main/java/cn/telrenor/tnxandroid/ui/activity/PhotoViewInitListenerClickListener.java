package cn.telrenor.tnxandroid.ui.activity;

import android.view.View;

/**
 * Passes each click to onBackClick on the PhotoViewActivity given at construction.
 */
public final class PhotoViewInitListenerClickListener implements View.OnClickListener {
    public final PhotoViewActivity activity;

    public PhotoViewInitListenerClickListener(PhotoViewActivity photoViewActivity) {
        this.activity = photoViewActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.activity.onBackClick(view);
    }
}
