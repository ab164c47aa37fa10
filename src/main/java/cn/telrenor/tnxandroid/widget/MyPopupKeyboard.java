package cn.telrenor.tnxandroid.widget;

import android.app.Dialog;
import android.content.Context;

import com.parkingwang.keyboard.KeyboardInputController;
import com.parkingwang.keyboard.view.InputView;
import com.parkingwang.keyboard.view.KeyboardView;

/**
 * The plate keyboard for a keyboard view that sits in a dialog's own layout.
 */
public class MyPopupKeyboard {

    private final KeyboardView keyboardView;
    private KeyboardInputController controller;

    public MyPopupKeyboard(Context context, KeyboardView keyboardView) {
        this.keyboardView = keyboardView;
    }

    /**
     * Joins the keyboard to inputView; the keyboard shows and goes with the dialog that holds it.
     */
    public void attach(InputView inputView, Dialog dialog) {
        controller = new KeyboardInputController(keyboardView, inputView);
    }

    public KeyboardInputController getController() {
        return controller;
    }
}
