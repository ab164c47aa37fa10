// Stand-in for the parkingwang plate keyboard's KeyboardInputController (com.parkingwang:keyboard, not served): joins a KeyboardView to an InputView,
// offers the keys the next plate position takes and tells listeners about the number.
package com.parkingwang.keyboard;

import com.parkingwang.keyboard.view.InputView;
import com.parkingwang.keyboard.view.KeyboardView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class KeyboardInputController {

    private static final List<String> PROVINCES = Arrays.asList("京", "津", "沪", "渝", "冀", "晋", "蒙", "辽", "吉", "黑",
            "苏", "浙", "皖", "闽", "赣", "鲁", "豫", "鄂", "湘", "粤", "桂", "琼", "川", "贵", "云", "藏", "陕", "甘", "青",
            "宁", "新");
    /** Plates use no I and no O. */
    private static final String LETTERS = "ABCDEFGHJKLMNPQRSTUVWXYZ";
    private static final String DIGITS = "0123456789";

    private final KeyboardView keyboardView;
    private final InputView inputView;
    private final List<OnInputChangedListener> listeners = new ArrayList<>();
    private boolean newEnergy;
    private boolean switchVerify;

    public KeyboardInputController(KeyboardView keyboardView, InputView inputView) {
        this.keyboardView = keyboardView;
        this.inputView = inputView;
        keyboardView.setOnKeyListener(this::onKey);
        inputView.addOnNumberChangedListener(this::onNumberChanged);
        showKeys();
    }

    /** With verification, switching to the shorter plate type cuts a number that no longer fits. */
    public void setSwitchVerify(boolean verify) {
        switchVerify = verify;
    }

    /** Puts number into the input and locks the plate to 8 characters (new energy) or 7. */
    public void updateNumberLockType(String number, boolean lockNewEnergy) {
        newEnergy = lockNewEnergy;
        String text = number == null ? "" : number;
        if (switchVerify && text.length() > maxLength()) {
            text = text.substring(0, maxLength());
        }
        inputView.setNumber(text);
    }

    public void addOnInputChangedListener(OnInputChangedListener listener) {
        listeners.add(listener);
    }

    private int maxLength() {
        return newEnergy ? 8 : 7;
    }

    private void onKey(String key) {
        String number = inputView.getNumber();
        if (KeyboardView.KEY_DELETE.equals(key)) {
            inputView.removeLastCharOfNumber();
        } else if (KeyboardView.KEY_CONFIRM.equals(key)) {
            if (number.length() >= maxLength()) {
                for (OnInputChangedListener listener : new ArrayList<>(listeners)) {
                    listener.onCompleted(number, false);
                }
            }
        } else if (number.length() < maxLength()) {
            inputView.setNumber(number + key);
            if (inputView.getNumber().length() == maxLength()) {
                for (OnInputChangedListener listener : new ArrayList<>(listeners)) {
                    listener.onCompleted(inputView.getNumber(), true);
                }
            }
        }
    }

    private void onNumberChanged() {
        showKeys();
        String number = inputView.getNumber();
        for (OnInputChangedListener listener : new ArrayList<>(listeners)) {
            listener.onChanged(number, number.length() >= maxLength());
        }
    }

    /** A plate starts with a province, then a letter, then letters and digits. */
    private void showKeys() {
        int position = inputView.getNumber().length();
        List<String> keys = new ArrayList<>();
        if (position == 0) {
            keys.addAll(PROVINCES);
        } else {
            String chars = position == 1 ? LETTERS : DIGITS + LETTERS;
            for (char c : chars.toCharArray()) {
                keys.add(String.valueOf(c));
            }
        }
        keyboardView.showKeys(keys);
    }
}
