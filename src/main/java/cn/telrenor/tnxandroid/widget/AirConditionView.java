/*
 * Draws a row of rounded pill segments side by side. A segment is orange when its index is below
 * tempLevel and grey otherwise; setTempLevel stores the level and invalidates to redraw.
 */
package cn.telrenor.tnxandroid.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Seat heater level, 0 (off) to 3, drawn as three segments of which the first tempLevel are lit.
 */
public class AirConditionView extends View {

    private static final int SEGMENTS = 3;
    private final Paint onPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint offPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Not clamped: 0 or less lights no segment, 3 or more lights all of them.
     */
    private int tempLevel = 0;

    public AirConditionView(Context context) {
        this(context, null);
    }

    public AirConditionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        onPaint.setColor(Color.parseColor("#FA6400"));
        offPaint.setColor(Color.parseColor("#D5D5D5"));
    }

    public int getTempLevel() {
        return tempLevel;
    }

    public void setTempLevel(int tempLevel) {
        this.tempLevel = tempLevel;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float gap = getHeight() / 3f;
        // Gaps are a third of the height. With a view of 300x30, for example, the gap is 10 and
        // each segment is (300 - 20) / 3 ≈ 93.3 wide.
        float width = (getWidth() - gap * (SEGMENTS - 1)) / SEGMENTS;
        // A radius of half the height rounds each segment's ends fully.
        float radius = getHeight() / 2f;
        for (int i = 0; i < SEGMENTS; i++) {
            float left = i * (width + gap);
            canvas.drawRoundRect(left, 0, left + width, getHeight(), radius, radius, i < tempLevel ? onPaint : offPaint);
        }
    }
}
