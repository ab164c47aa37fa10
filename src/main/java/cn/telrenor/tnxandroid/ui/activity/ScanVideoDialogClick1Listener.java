package cn.telrenor.tnxandroid.ui.activity;

import android.content.DialogInterface;

/**
 * Dialog button listener with no state that forwards each press to the static
 * ScanVideo._lambda$getClipBoard$1.
 */
public final class ScanVideoDialogClick1Listener implements DialogInterface.OnClickListener {
    /**
     * Holding no data, one shared object serves every dialog that uses it.
     */
    public static final ScanVideoDialogClick1Listener INSTANCE = new ScanVideoDialogClick1Listener();

    private ScanVideoDialogClick1Listener() {
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        ScanVideo._lambda$getClipBoard$1(dialogInterface, i);
    }
}
