// Stand-in for the parkingwang plate keyboard's KeyboardView (com.parkingwang:keyboard, not served): rows of keys built in code, with a delete and a confirm key.
package com.parkingwang.keyboard.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public class KeyboardView extends LinearLayout {

    public static final String KEY_DELETE = "删除";
    public static final String KEY_CONFIRM = "确定";

    public interface OnKeyListener {
        void onKey(String key);
    }

    private static final int KEYS_PER_ROW = 10;

    private boolean showBubble = true;
    private OnKeyListener onKeyListener;

    public KeyboardView(Context context) {
        this(context, null);
    }

    public KeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.rgb(210, 213, 219));
    }

    /** With the bubble, a pressed key is shown enlarged while the finger is on it. */
    public void setShowBubble(boolean showBubble) {
        this.showBubble = showBubble;
    }

    public void setOnKeyListener(OnKeyListener onKeyListener) {
        this.onKeyListener = onKeyListener;
    }

    /** Shows keys in rows, then a last row with the delete and confirm keys. */
    public void showKeys(List<String> keys) {
        removeAllViews();
        LinearLayout row = null;
        for (int i = 0; i < keys.size(); i++) {
            if (i % KEYS_PER_ROW == 0) {
                row = addRow();
            }
            addKey(row, keys.get(i));
        }
        for (int i = keys.size() % KEYS_PER_ROW; i > 0 && i < KEYS_PER_ROW; i++) {
            addKey(row, "").setVisibility(INVISIBLE);
        }
        LinearLayout last = addRow();
        addKey(last, KEY_DELETE);
        addKey(last, KEY_CONFIRM);
    }

    private LinearLayout addRow() {
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(HORIZONTAL);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return row;
    }

    @SuppressLint("ClickableViewAccessibility")
    private TextView addKey(LinearLayout row, String key) {
        float density = getResources().getDisplayMetrics().density;
        TextView view = new TextView(getContext());
        view.setText(key);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        view.setTextColor(Color.BLACK);
        view.setMinHeight((int) (44 * density));
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(4 * density);
        view.setBackground(background);
        view.setOnClickListener(v -> {
            if (onKeyListener != null) {
                onKeyListener.onKey(key);
            }
        });
        view.setOnTouchListener((v, event) -> {
            if (showBubble) {
                float scale = event.getActionMasked() == MotionEvent.ACTION_DOWN ? 1.3f : 1f;
                v.setScaleX(scale);
                v.setScaleY(scale);
            }
            return false;
        });
        LayoutParams lp = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        int margin = (int) (3 * density);
        lp.setMargins(margin, margin, margin, margin);
        row.addView(view, lp);
        return view;
    }
}
