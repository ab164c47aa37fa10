/*
 * Dialog button listener that calls the ScanVideo instance's _lambda$getClipBoard$0$ScanVideo. It
 * passes the text fixed at construction, then the dialog and the button index the dialog reports.
 */
package cn.telrenor.tnxandroid.ui.activity;

import android.content.DialogInterface;

public final class ScanVideoDialogClick0Listener implements DialogInterface.OnClickListener {
    public final ScanVideo scanVideo;
    /**
     * This is captured once, so every press of this button reports the same string.
     */
    public final String text;

    public ScanVideoDialogClick0Listener(ScanVideo scanVideo, String str) {
        this.scanVideo = scanVideo;
        this.text = str;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.scanVideo._lambda$getClipBoard$0$ScanVideo(this.text, dialogInterface, i);
    }
}
