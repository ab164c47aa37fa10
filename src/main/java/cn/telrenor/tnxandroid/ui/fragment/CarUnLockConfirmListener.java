/*
 * Handles a dialog button press by calling CarViewFragment.lambda$carUnLock$1$CarViewFragment with
 * the two stored strings, then the dialog and the pressed button's index.
 */
package cn.telrenor.tnxandroid.ui.fragment;

import android.content.DialogInterface;

public final class CarUnLockConfirmListener implements DialogInterface.OnClickListener {
    public final CarViewFragment fragment;
    public final String first;
    public final String second;

    /**
     * The strings are passed on in constructor order, first before second.
     */
    public CarUnLockConfirmListener(CarViewFragment fragment, String first, String second) {
        this.fragment = fragment;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        fragment.lambda$carUnLock$1$CarViewFragment(first, second, dialog, which);
    }
}
