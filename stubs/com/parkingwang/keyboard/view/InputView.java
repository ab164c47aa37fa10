// Stand-in for the parkingwang plate keyboard's InputView (com.parkingwang:keyboard, not served): a row of cells showing the plate number, the 8th (new-energy) cell can be hidden.
package com.parkingwang.keyboard.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class InputView extends LinearLayout {

    private static final int CELLS = 8;

    private final TextView[] cells = new TextView[CELLS];
    private final List<Runnable> listeners = new ArrayList<>();
    private String number = "";

    public InputView(Context context) {
        this(context, null);
    }

    public InputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        float density = context.getResources().getDisplayMetrics().density;
        for (int i = 0; i < CELLS; i++) {
            TextView cell = new TextView(context);
            cell.setGravity(Gravity.CENTER);
            cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            cell.setTextColor(Color.BLACK);
            cell.setMinHeight((int) (44 * density));
            LayoutParams lp = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
            lp.setMargins((int) (2 * density), 0, (int) (2 * density), 0);
            addView(cell, lp);
            cells[i] = cell;
        }
        show();
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number == null ? "" : number;
        show();
        for (Runnable listener : listeners) {
            listener.run();
        }
    }

    public void removeLastCharOfNumber() {
        if (!number.isEmpty()) {
            setNumber(number.substring(0, number.length() - 1));
        }
    }

    public void set8thVisibility(boolean visible) {
        cells[CELLS - 1].setVisibility(visible ? VISIBLE : GONE);
    }

    /** Told after every change of the number. */
    public void addOnNumberChangedListener(Runnable listener) {
        listeners.add(listener);
    }

    private void show() {
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < CELLS; i++) {
            cells[i].setText(i < number.length() ? String.valueOf(number.charAt(i)) : "");
            GradientDrawable box = new GradientDrawable();
            box.setCornerRadius(4 * density);
            box.setColor(Color.WHITE);
            // The cell the next character goes into is outlined in blue.
            box.setStroke((int) Math.max(1, density), i == number.length() ? Color.rgb(24, 144, 255) : Color.LTGRAY);
            cells[i].setBackground(box);
        }
    }
}
