// Stand-in for the parkingwang plate keyboard's OnInputChangedListener (com.parkingwang:keyboard, not served): hears the plate number as it is typed and when it is complete.
package com.parkingwang.keyboard;

public interface OnInputChangedListener {

    void onChanged(String number, boolean isCompleted);

    /** isAutoCompleted is true when the last cell was filled, false when the user pressed the confirm key. */
    void onCompleted(String number, boolean isAutoCompleted);
}
