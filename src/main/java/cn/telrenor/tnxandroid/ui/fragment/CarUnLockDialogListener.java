/*
 * Holds no state and is shared through INSTANCE; each dialog press goes to the static
 * CarViewFragment.lambda$carUnLock$2 with the dialog and button index.
 */
package cn.telrenor.tnxandroid.ui.fragment;

import android.content.DialogInterface;

public final class CarUnLockDialogListener implements DialogInterface.OnClickListener {
    public static final CarUnLockDialogListener INSTANCE = new CarUnLockDialogListener();

    /**
     * Private, so INSTANCE is the only object.
     */
    private CarUnLockDialogListener() {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        CarViewFragment.lambda$carUnLock$2(dialog, which);
    }
}
